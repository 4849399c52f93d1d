/*
 * Runnable that ConfigSaveClickListener posts after a delay; it keeps a reference to that
 * listener.
 */
package com.drarario.daily;

class EmptyRunnable implements Runnable {
    final ConfigSaveClickListener owner;

    EmptyRunnable(ConfigSaveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
