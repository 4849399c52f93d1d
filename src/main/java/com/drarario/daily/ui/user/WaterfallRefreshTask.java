/*
 * Runnable that shows the waterfall's pull-to-refresh indicator, if the view is ready and has a
 * swipe layout.
 */
package com.drarario.daily.ui.user;

class WaterfallRefreshTask implements Runnable {

    final WaterfallFragment fragment;

    WaterfallRefreshTask(WaterfallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.viewReady) {
            if (this.fragment.swipeLayout != null) {
                this.fragment.swipeLayout.setRefreshing(true);
            }
        }
    }
}
