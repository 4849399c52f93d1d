/*
 * Reacts to scrolling of the waterfall RecyclerView. While the list moves, it pauses image loading
 * and item binding. When scrolling stops, it resumes both, syncs meta info for the posts on screen
 * and, at the bottom, turns on load-more. Each step is skipped when the fragment's view is not
 * ready. The adapter's displaying posts and the swipe layout are read from the fragment.
 */
package com.drarario.daily.ui.user;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.logic.cache.MetaSyncThrottle;

import java.util.ArrayList;

class WaterfallRecyclerScrollListener extends RecyclerView.OnScrollListener {

    final WaterfallFragment fragment;

    WaterfallRecyclerScrollListener(WaterfallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The super call keeps RecyclerView's base scroll handling; this override only adds a
        // debug log.
        super.onScrolled(recyclerView, dx, dy);
        if (this.fragment.viewReady) {
            Logger.debug(WaterfallFragment.LOG_TAG, "RecyclerView.onScrolled");
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        super.onScrollStateChanged(recyclerView, state);

        if (this.fragment.viewReady) {
            switch (state) {
                // Idle: images load again and the adapter binds items normally.
                case RecyclerView.SCROLL_STATE_IDLE:
                    Logger.debug(WaterfallFragment.LOG_TAG, "SCROLL_STATE_IDLE");
                    ImageLoader2.resume(this.fragment.context, WaterfallFragment.LOG_TAG);
                    this.fragment.adapter.setBindOnScrollStateIdle(true, WaterfallFragment.LOG_TAG);
                    if (null != this.fragment.adapter) {
                        ArrayList<Post> displayingPostList = this.fragment.adapter.getDisplayingPosts();
                        // Meta sync runs only when posts are actually on screen; a null or empty
                        // list skips it.
                        if (null != displayingPostList && !displayingPostList.isEmpty()) {
                            MetaSyncThrottle.getInstance().syncMetaInfoOnStateIdle(
                                    displayingPostList, WaterfallFragment.LOG_TAG);
                        }
                    }
                    break;
                // Dragging: image loading pauses and bind-on-idle is switched off until the list
                // stops.
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    Logger.debug(WaterfallFragment.LOG_TAG, "SCROLL_STATE_DRAGGING");
                    ImageLoader2.pause(this.fragment.context, WaterfallFragment.LOG_TAG);
                    this.fragment.adapter.setBindOnScrollStateIdle(false, WaterfallFragment.LOG_TAG);
                    break;
                // Settling after a fling: uses the loader's fling pause and also disables
                // bind-on-idle.
                case RecyclerView.SCROLL_STATE_SETTLING:
                    Logger.debug(WaterfallFragment.LOG_TAG, "SCROLL_STATE_SETTLING");
                    ImageLoader2.pauseOnFling(this.fragment.context, WaterfallFragment.LOG_TAG);
                    this.fragment.adapter.setBindOnScrollStateIdle(false, WaterfallFragment.LOG_TAG);
                    break;
                default:
                    break;
            }
            // reached the bottom: start loading the next page
            if (state == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                this.fragment.swipeLayout.setLoadingMore(true);
            }
        }
    }
}
