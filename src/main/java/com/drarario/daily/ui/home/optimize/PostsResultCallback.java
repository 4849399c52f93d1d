/*
 * Forwards a posts request result to the fragment while its view is ready, passing the fixed
 * refresh flag on success. On error it reports without changing the page index, unlike
 * LoadMoreCallback and RefreshCallback.
 */
package com.drarario.daily.ui.home.optimize;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.PostsResult;

class PostsResultCallback implements ApiCallback<PostsResult> {

    final PostListRecyclerViewFragment fragment;
    final boolean refresh;

    PostsResultCallback(PostListRecyclerViewFragment fragment, boolean refresh) {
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
            fragment.onPostsError(error, false);
        }
    }
}
