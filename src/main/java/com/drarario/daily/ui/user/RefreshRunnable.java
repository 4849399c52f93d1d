/*
 * Posted to show the fragment's refresh indicator, but only while the view is ready and the swipe
 * layout exists.
 */
package com.drarario.daily.ui.user;

class RefreshRunnable implements Runnable {

    final UserHomeFragment fragment;

    RefreshRunnable(UserHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.viewReady) {
            return;
        }
        if (fragment.swipeLayout != null) {
            fragment.swipeLayout.setRefreshing(true);
        }
    }

}
