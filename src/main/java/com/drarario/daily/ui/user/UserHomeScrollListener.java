/*
 * Ties image loading and adapter binding to the scroll state of the user's post list, and starts
 * load-more when an idle list cannot scroll further down. Dragging pauses image requests and
 * settling stops them, and both turn off the adapter's bind-on-idle flag. Going idle resumes
 * requests and turns the flag back on. The state work is skipped once the fragment view is no
 * longer ready.
 */
package com.drarario.daily.ui.user;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.image.ImageLoader2;

class UserHomeScrollListener extends RecyclerView.OnScrollListener {
    final UserHomeFragment fragment;

    UserHomeScrollListener(UserHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (fragment.viewReady) {
            Logger.debug(UserHomeFragment.TAG, "RecyclerView.onScrolled");
        }
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (!fragment.viewReady) {
            return;
        }
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                Logger.debug(UserHomeFragment.TAG, "SCROLL_STATE_IDLE");
                // Idle resumes the image requests tagged with this fragment's TAG and turns
                // bind-on-idle back on.
                ImageLoader2.resumeRequests(fragment.context, UserHomeFragment.TAG);
                fragment.adapter.setBindOnScrollIdle(true, UserHomeFragment.TAG);
                if (fragment.adapter != null) {
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                Logger.debug(UserHomeFragment.TAG, "SCROLL_STATE_DRAGGING");
                // Dragging only pauses image requests, so they can pick up again when the list
                // goes idle.
                ImageLoader2.pauseRequests(fragment.context, UserHomeFragment.TAG);
                fragment.adapter.setBindOnScrollIdle(false, UserHomeFragment.TAG);
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                Logger.debug(UserHomeFragment.TAG, "SCROLL_STATE_SETTLING");
                // Settling, where the list moves with no finger down, stops requests rather than
                // pausing them.
                ImageLoader2.stopRequests(fragment.context, UserHomeFragment.TAG);
                fragment.adapter.setBindOnScrollIdle(false, UserHomeFragment.TAG);
                break;
        }
        // reached the bottom of the list: trigger loading more
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)
                && fragment.swipeLayout != null) {
            // Direction 1 asks whether the list can scroll downward, so this fires only on an idle
            // list already at the bottom. The 10 ms post sets the loading-more state after this
            // callback returns.
            fragment.swipeLayout.postDelayed(new LoadMoreRunnable(this), 10);
        }

    }
}
