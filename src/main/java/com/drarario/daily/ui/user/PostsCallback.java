/*
 * Applies one page of the user's posts to the fragment's list. A refresh replaces the adapter
 * contents and any other load appends to them. Both outcomes stop loading. On failure it shows the
 * error state and steps the page index back.
 */
package com.drarario.daily.ui.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.Posts;
import com.drarario.daily.api.model.PostsResult;
import com.drarario.daily.ui.home.optimize.PostTransform;
import com.drarario.daily.dialog.Logger;

class PostsCallback implements ApiCallback<PostsResult> {
    /**
     * True replaces the adapter's posts with this page; false appends the page after the posts
     * already shown.
     */
    final boolean refresh;
    final UserHomeFragment fragment;


    PostsCallback(UserHomeFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(PostsResult result) {
        if (!fragment.viewReady) {
            return;
        }
        // Loading stops before the null check, so a null reply still ends the loading state.
        fragment.stopLoading();

        if (result == null) {
            return;
        }
        if (result.data != null && result.data.posts != null) {
            fragment.showSuccess();
            // Load-more is enabled according to hasMore, which updateLoadMoreState derives
            // from the page size.
            fragment.updateLoadMoreState(result.data.posts.size());
            fragment.swipeLayout.setLoadMoreEnabled(fragment.hasMore);
            // Dates are formatted first, and the formatted posts are then transformed for the
            // adapter.
            Posts posts = fragment.formatPostDates(result.data.posts);
            if (refresh) {
                fragment.adapter.replacePosts(PostTransform.transformPosts(posts));
            } else {
                fragment.adapter.appendPosts(PostTransform.transformPosts(posts));
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(VolleyError e) {
        if (!fragment.viewReady) {
            return;
        }
        fragment.stopLoading();
        fragment.showError();
        // Steps the page index back because the requested page was not loaded.
        fragment.decreasePageIndex();
        String err = "fail: " + e.toString();
        Logger.debug(UserHomeFragment.TAG, err);
    }

}
