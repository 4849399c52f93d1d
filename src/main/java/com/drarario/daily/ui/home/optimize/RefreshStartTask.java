/*
 * Runnable that turns on the swipe layout's refresh indicator, doing nothing when the fragment's
 * view is not ready or the layout is null.
 */
package com.drarario.daily.ui.home.optimize;

class RefreshStartTask implements Runnable {

    final PostListRecyclerViewFragment fragment;

    RefreshStartTask(PostListRecyclerViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.viewReady && fragment.swipeToLoadLayout != null) {
            fragment.swipeToLoadLayout.setRefreshing(true);
        }
    }
}
