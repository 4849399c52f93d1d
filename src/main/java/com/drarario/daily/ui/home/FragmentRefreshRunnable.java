/*
 * Runnable that tells the home fragment to notify its listeners, passing true.
 */
package com.drarario.daily.ui.home;

class FragmentRefreshRunnable implements Runnable {
    final HomeFragment fragment;

    FragmentRefreshRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.notifyListeners(true);
    }
}
