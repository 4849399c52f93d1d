/*
 * Applies post action events to the waterfall adapter: like changes, removals and loaded meta
 * info.
 */
package com.drarario.daily.ui.user;

import com.drarario.daily.api.model.PostMetas;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.user.PostActionManager;

class WaterfallStatListener extends PostActionManager.EmptyPostActionListener {

    final WaterfallFragment fragment;

    WaterfallStatListener(WaterfallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLikeChanged(long postId, boolean isLiked) {
        // Every handler checks that the view is ready and the adapter exists before touching the
        // adapter.
        if (this.fragment.viewReady && this.fragment.adapter != null) {
            // A like change sets the liked state of the matching post.
            this.fragment.adapter.updateLiked(postId, isLiked);
        }
    }

    @Override
    public void onPostStateChanged(long postId, boolean liked) {
        // An unlike (LikeCancelCallback's state change) is applied through updateLiked, as a like is.
        if (this.fragment.viewReady && this.fragment.adapter != null) {
            this.fragment.adapter.updateLiked(postId, liked);
        }
    }

    @Override
    public void onPostAdded(long postId) {

    }

    @Override
    public void onPostRemoved(long postId) {
        if (this.fragment.viewReady && this.fragment.adapter != null) {
            // The post with this id is taken out of the adapter.
            this.fragment.adapter.removePostById(postId);
        }
    }

    @Override
    public void onPostRead(long postId) {
        if (this.fragment.viewReady && this.fragment.adapter != null) {
        }
    }

    @Override
    public void onPostMetasLoaded(PostMetas metas) {
        // Meta info is applied only when the metas object is not null.
        if (this.fragment.viewReady) {
            Logger.debug(WaterfallFragment.LOG_TAG, "onMetaInfoUpdate");
            if (this.fragment.adapter != null && metas != null) {
                this.fragment.adapter.updateMetas(metas);
            }
        }
    }
}
