/*
 * Runnable that clears FSMain's exitPending flag, but only while FSMain is still active.
 */
package com.drarario.daily;

class MainResetRunnable implements Runnable {
    final FSMain main;

    MainResetRunnable(FSMain fsMain) {
        this.main = fsMain;
    }

    @Override
    public void run() {
        if (main.isActive)
            main.exitPending = false;
    }
}
