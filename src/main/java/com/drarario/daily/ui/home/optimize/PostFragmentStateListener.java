/*
 * Listens to post actions and applies them to a fragment's adapter: like and state changes update
 * the like state, removals drop the post, and loaded metas refresh counts. Each handler here acts
 * only while the fragment's view is ready and its adapter exists; actions without a handler here
 * fall back to the base class.
 */
package com.drarario.daily.ui.home.optimize;

import com.drarario.daily.api.model.PostMetas;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.user.PostActionManager;

class PostFragmentStateListener extends PostActionManager.EmptyPostActionListener {

    final PostListRecyclerViewFragment fragment;

    PostFragmentStateListener(PostListRecyclerViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLikeChanged(long pid, boolean like) {
        if (fragment.viewReady && fragment.adapter != null) {
            fragment.adapter.updateLikeState(pid, like);
        }
    }

    @Override
    public void onPostAdded(long pid) {

    }

    @Override
    public void onPostRemoved(long pid) {
        if (fragment.viewReady && fragment.adapter != null) {
            fragment.adapter.removePost(pid);
        }
    }

    @Override
    public void onPostStateChanged(long postId, boolean status) {
        if (fragment.viewReady && fragment.adapter != null) {
            // A state change is applied as a like change with the same id and flag.
            fragment.adapter.updateLikeState(postId, status);
        }
    }

    @Override
    public void onPostRead(long postId) {
        if (fragment.viewReady && fragment.adapter != null) {

        }
    }

    @Override
    public void onPostMetasLoaded(PostMetas metas) {
        // The log line is written whenever the view is ready, even if the adapter or metas are
        // null and nothing is updated.
        if (fragment.viewReady) {
            Logger.d(PostListRecyclerViewFragment.TAG, "onMetaInfoUpdate");
            if (fragment.adapter != null && metas != null) {
                fragment.adapter.updatePostMetas(metas);
            }
        }
    }
}
