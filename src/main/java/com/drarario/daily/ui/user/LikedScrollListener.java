/*
 * Scroll-state listener for the liked-posts list that logs each AbsListView scroll state and
 * forwards it to the matching ImageLoader2 hook, passing the fragment's context and TAG.
 */
package com.drarario.daily.ui.user;

import android.widget.AbsListView;

import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.image.ImageLoader2;

class LikedScrollListener implements AbsListView.OnScrollListener {
    final UserTabLikedFragment fragment;

    LikedScrollListener(UserTabLikedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                Logger.debug(UserTabLikedFragment.TAG, "SCROLL_STATE_IDLE");
                ImageLoader2.onScrollIdle(fragment.context, UserTabLikedFragment.TAG);
                break;
            }
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
                Logger.debug(UserTabLikedFragment.TAG, "SCROLL_STATE_TOUCH_SCROLL");
                ImageLoader2.onScrollTouch(fragment.context, UserTabLikedFragment.TAG);
                break;
            }
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {
                Logger.debug(UserTabLikedFragment.TAG, "SCROLL_STATE_FLING");
                ImageLoader2.onScrollFling(fragment.context, UserTabLikedFragment.TAG);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
