/*
 * Scroll listener for a post list fragment that ties image loading and metadata sync to the
 * RecyclerView scroll state. Dragging pauses image loading and settling uses a separate settling
 * pause, both clearing the adapter's bind-on-idle flag. Going idle resumes loading, sets the flag
 * and passes the adapter's displaying posts to MetaSyncThrottle. When the list comes to rest and
 * cannot scroll further down, the swipe layout is put into its load-more state. Nothing runs
 * unless the fragment's view is ready.
 */
package com.drarario.daily.ui.home.optimize;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.logic.cache.MetaSyncThrottle;

import java.util.ArrayList;

class PostListScrollListener extends RecyclerView.OnScrollListener {

    final PostListRecyclerViewFragment fragment;

    PostListScrollListener(PostListRecyclerViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (fragment.viewReady) {
            Logger.d(PostListRecyclerViewFragment.TAG, "RecyclerView.onScrolled");
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (fragment.viewReady) {
            switch (newState) {
                // 空闲状态
                case RecyclerView.SCROLL_STATE_IDLE:
                    Logger.d(PostListRecyclerViewFragment.TAG, "SCROLL_STATE_IDLE");
                    ImageLoader2.resume(fragment.context, PostListRecyclerViewFragment.TAG);
                    // The flag is set before the displaying posts are read below.
                    fragment.adapter.setBindOnScrollStateIdle(true, PostListRecyclerViewFragment.TAG);

                    if (fragment.adapter != null) {
                        ArrayList<Post> tempList = fragment.adapter.getDisplayingPosts();
                        // A null or empty list skips the sync, so nothing is requested when no
                        // posts are returned.
                        if (tempList != null && !tempList.isEmpty()) {
                            MetaSyncThrottle.getInstance().syncMetaInfoOnStateIdle(tempList, PostListRecyclerViewFragment.TAG);
                        }
                    }
                    break;
                // 拖动状态
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    Logger.d(PostListRecyclerViewFragment.TAG, "SCROLL_STATE_DRAGGING");
                    ImageLoader2.pause(fragment.context, PostListRecyclerViewFragment.TAG);
                    fragment.adapter.setBindOnScrollStateIdle(false, PostListRecyclerViewFragment.TAG);
                    break;
                // 惯性状态(滚动变为空闲时的动画)
                case RecyclerView.SCROLL_STATE_SETTLING:
                    Logger.d(PostListRecyclerViewFragment.TAG, "SCROLL_STATE_SETTLING");
                    ImageLoader2.pauseWhileSettling(fragment.context, PostListRecyclerViewFragment.TAG);
                    fragment.adapter.setBindOnScrollStateIdle(false, PostListRecyclerViewFragment.TAG);
                    break;
            }

            // canScrollVertically with direction 1 is false once the list cannot scroll any
            // further down, so stopping at the bottom starts loading more without a pull gesture.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView,
                    1)) {
                fragment.swipeToLoadLayout.setLoadingMore(true);
            }
        }
    }

}
