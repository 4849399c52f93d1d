/*
 * Passes each scroll-state change of the active list to ImageLoader2. Each of the three
 * AbsListView states maps to one loader call, made with the fragment's context and TAG, and is
 * logged at debug level. Per-frame scroll position events are ignored.
 */
package com.drarario.daily.ui.active;

import android.widget.AbsListView;

import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.image.ImageLoader2;

class ActiveScrollListener implements AbsListView.OnScrollListener {

    final ActiveFragment fragment;

    ActiveScrollListener(final ActiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState){
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                Logger.debug(ActiveFragment.TAG, "SCROLL_STATE_IDLE");
                ImageLoader2.onScrollIdle(fragment.context, ActiveFragment.TAG);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                Logger.debug(ActiveFragment.TAG, "SCROLL_STATE_TOUCH_SCROLL");
                ImageLoader2.onScrollTouch(fragment.context, ActiveFragment.TAG);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                Logger.debug(ActiveFragment.TAG, "SCROLL_STATE_FLING");
                ImageLoader2.onScrollFling(fragment.context, ActiveFragment.TAG);
                break;
            // Any other state value is ignored.
            default:
                break;
        }
    }

    /**
     * Position updates need no handling; only state transitions reach the image loader.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
