/*
 * Runnable that turns off both the refresh and the load-more indicators of the swipe layout, so
 * either kind of loading ends with one run; skipped when the view is not ready or the layout is
 * null.
 */
package com.drarario.daily.ui.home.optimize;

class RefreshStopTask implements Runnable {

    final PostListRecyclerViewFragment fragment;

    RefreshStopTask(PostListRecyclerViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.viewReady && fragment.swipeToLoadLayout != null) {
            fragment.swipeToLoadLayout.setRefreshing(false);
            fragment.swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
