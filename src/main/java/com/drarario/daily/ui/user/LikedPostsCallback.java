/*
 * Volley result handler for the liked-posts list. On success it updates the status and load-more
 * containers from the item count, then appends the posts to the fragment's list (clearing it first
 * on a refresh) and rebinds the adapter. On failure it steps the page index back and leaves
 * load-more open.
 */
package com.drarario.daily.ui.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.PostsLikeResult;
import com.drarario.daily.dialog.Logger;

class LikedPostsCallback implements ApiCallback<PostsLikeResult> {
    final UserTabLikedFragment fragment;
    final boolean refresh;

    LikedPostsCallback(UserTabLikedFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(PostsLikeResult result) {
        if (!fragment.viewReady) {
            return;
        }

        if (result == null || result.posts == null) {
            return;
        }

        fragment.statusContainer.onSuccess();

        final int count = result.posts.size();
        // The count goes to the fragment before loadMoreFinish reads emptyResult and
        // hasMore.
        fragment.updateLoadMoreState(count);

        fragment.loadMoreContainer.loadMoreFinish(fragment.emptyResult, fragment.hasMore);

        // The list is cleared only on success, so a failed refresh leaves the posts as they were.
        if (refresh) {
            fragment.posts.clear();
        }
        fragment.posts.addAll(result.posts);

        fragment.adapter.setPosts(fragment.posts);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(VolleyError error) {
        if (!fragment.viewReady) {
            return;
        }

        fragment.decreasePageIndex();
        fragment.loadMoreContainer.loadMoreFinish(false, true);
        // A failed first load shows the error in place of the loading view.
        if (refresh) {
            fragment.showError();
        }
        Logger.debug(UserTabLikedFragment.TAG, "fail: " + error.toString());
    }
}
