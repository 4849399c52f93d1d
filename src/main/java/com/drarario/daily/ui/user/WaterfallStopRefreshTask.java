/*
 * Runnable that turns off both the refresh and the load-more indicators of the waterfall swipe
 * layout.
 */
package com.drarario.daily.ui.user;

class WaterfallStopRefreshTask implements Runnable {

    final WaterfallFragment fragment;

    WaterfallStopRefreshTask(WaterfallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Skipped if the view is not ready or has no swipe layout.
        if (this.fragment.viewReady) {
            if (this.fragment.swipeLayout != null) {
                this.fragment.swipeLayout.setRefreshing(false);
                this.fragment.swipeLayout.setLoadingMore(false);
            }
        }
    }
}
