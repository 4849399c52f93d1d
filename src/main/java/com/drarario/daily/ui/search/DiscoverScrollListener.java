/*
 * Reports each scroll-state change of the discover list to ImageLoader2, using the fragment's
 * context and DiscoverFragment.TAG, and logs the state. Position updates in onScroll are ignored.
 */
package com.drarario.daily.ui.search;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.image.ImageLoader2;

class DiscoverScrollListener implements OnScrollListener {

    final DiscoverFragment fragment;

    DiscoverScrollListener(DiscoverFragment f) {
        this.fragment = f;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Each of the three AbsListView scroll states maps to exactly one ImageLoader2 hook. Any
        // other state value matches no case and makes no call.
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                Logger.debug(DiscoverFragment.TAG, "SCROLL_STATE_IDLE");
                // Idle is the state reached once the list stops, after touch scrolling or a fling.
                ImageLoader2.onScrollIdle(fragment.context, DiscoverFragment.TAG);
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 正在滚动
                Logger.debug(DiscoverFragment.TAG, "SCROLL_STATE_TOUCH_SCROLL");
                ImageLoader2.onScrollTouch(fragment.context, DiscoverFragment.TAG);
                break;
            case OnScrollListener.SCROLL_STATE_FLING:// 手指离开
                Logger.debug(DiscoverFragment.TAG, "SCROLL_STATE_FLING");
                ImageLoader2.onScrollFling(fragment.context, DiscoverFragment.TAG);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
