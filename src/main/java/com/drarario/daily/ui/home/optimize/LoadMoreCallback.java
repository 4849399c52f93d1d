/*
 * Receives the result of a posts request for a fragment and forwards it only while the fragment's
 * view is ready; the refresh flag is fixed at construction and passed through on success.
 */
package com.drarario.daily.ui.home.optimize;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.PostsResult;

class LoadMoreCallback implements ApiCallback<PostsResult> {

    final PostListRecyclerViewFragment fragment;
    final boolean refresh;

    LoadMoreCallback(PostListRecyclerViewFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(PostsResult postsResult) {
        if (fragment.viewReady) {
            fragment.onPostsLoaded(postsResult, refresh, false);
        }
    }

    @Override
    public void onError(VolleyError error) {
        if (fragment.viewReady) {
            // The page index is stepped back before the error is reported, unlike
            // PostsResultCallback, which reports errors without touching it.
            fragment.decreasePageIndex();
            fragment.onPostsError(error, false);
        }
    }
}
