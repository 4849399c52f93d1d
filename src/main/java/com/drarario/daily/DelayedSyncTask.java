/*
 * Runnable that asks AppNavigator to refresh the FSMain screen when run.
 */
package com.drarario.daily;

final class DelayedSyncTask implements Runnable {
    @Override
    public void run() {
        AppNavigator.refreshFSMain();
    }
}
