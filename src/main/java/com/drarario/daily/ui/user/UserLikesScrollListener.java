/*
 * Ties image loading in the liked-posts list to the scroll state and triggers load more at the
 * bottom. Dragging and settling pause ImageLoader2 and turn off binding in the adapter; going idle
 * resumes both. When the list comes to rest and cannot scroll further down, it posts
 * UserLikesLoadMoreRunnable on the swipe layout 10 ms later. Nothing happens once viewReady is
 * false.
 */
package com.drarario.daily.ui.user;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.image.ImageLoader2;

class UserLikesScrollListener extends RecyclerView.OnScrollListener {
    final UserLikesFragment fragment;

    UserLikesScrollListener(UserLikesFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override  // android.support.v7.widget.RecyclerView$OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if(this.fragment.viewReady) {
            // States 0, 1 and 2 are RecyclerView's SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING and
            // SCROLL_STATE_SETTLING; any other value matches no case.
            switch(newState) {
                case 0: {
                    Logger.debug(UserLikesFragment.TAG, "SCROLL_STATE_IDLE");
                    ImageLoader2.resumeLoading(this.fragment.context, UserLikesFragment.TAG);
                    // Turns binding back on after dragging or settling turned it off, so rows that
                    // were skipped during motion are bound at rest.
                    this.fragment.adapter.setBindOnScrollStateIdle(true, UserLikesFragment.TAG);
                    if(this.fragment.adapter != null) {
                    }
                    break;
                }
                case 1: {
                    Logger.debug(UserLikesFragment.TAG, "SCROLL_STATE_DRAGGING");
                    ImageLoader2.pauseOnDragging(this.fragment.context, UserLikesFragment.TAG);
                    this.fragment.adapter.setBindOnScrollStateIdle(false, UserLikesFragment.TAG);
                    break;
                }
                case 2: {
                    Logger.debug(UserLikesFragment.TAG, "SCROLL_STATE_SETTLING");
                    ImageLoader2.pauseOnSettling(this.fragment.context, UserLikesFragment.TAG);
                    this.fragment.adapter.setBindOnScrollStateIdle(false, UserLikesFragment.TAG);
                }
            }

            // canScrollVertically with direction 1 returning false means the bottom edge is
            // reached. Because the check runs only on the idle state, one load more is posted each
            // time scrolling stops at the bottom, not on every scroll frame.
            if(newState == 0 && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                if(this.fragment.swipeToLoadLayout != null) {
                    // Posting through the layout defers setLoadingMore to the message queue,
                    // outside the scroll callback.
                    this.fragment.swipeToLoadLayout.postDelayed(new UserLikesLoadMoreRunnable(this),
                            10);
                }
            }
        }
    }

    @Override  // android.support.v7.widget.RecyclerView$OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if(this.fragment.viewReady) {
            // onScrolled only logs; all loading decisions are made on state changes.
            Logger.debug(UserLikesFragment.TAG, "RecyclerView.onScrolled");
        }
    }
}
