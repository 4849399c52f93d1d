/*
 * Pauses image loading while the published list is dragged or flung and resumes it when scrolling
 * stops, tagging each call with the fragment's log tag.
 */
package com.drarario.daily.ui.user;

import android.widget.AbsListView;

import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.image.ImageLoader2;

class PublishedScrollListener implements AbsListView.OnScrollListener {

    final UserTabPublishedFragment fragment;

    PublishedScrollListener(UserTabPublishedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Idle: image loading restarts for the rows now on screen.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                Logger.debug(UserTabPublishedFragment.logTag, "SCROLL_STATE_IDLE");
                ImageLoader2.resume(this.fragment.context, UserTabPublishedFragment.logTag);
                break;
            // Touch scroll: loading pauses while the finger drags the list.
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                Logger.debug(UserTabPublishedFragment.logTag, "SCROLL_STATE_TOUCH_SCROLL");
                ImageLoader2.pause(this.fragment.context, UserTabPublishedFragment.logTag);
                break;
            // Fling: uses the loader's fling-specific pause.
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                Logger.debug(UserTabPublishedFragment.logTag, "SCROLL_STATE_FLING");
                ImageLoader2.pauseOnFling(this.fragment.context, UserTabPublishedFragment.logTag);
                break;
            // Other states leave image loading as it is.
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
