/*
 * Forwards a refresh request's outcome to the fragment while its view is ready, with the refresh
 * flag chosen at construction; it behaves the same as LoadMoreCallback.
 */
package com.drarario.daily.ui.home.optimize;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.PostsResult;

class RefreshCallback implements ApiCallback<PostsResult> {

    final PostListRecyclerViewFragment fragment;
    final boolean refresh;

    RefreshCallback(PostListRecyclerViewFragment fragment, boolean refresh) {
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
            // On failure the page index is stepped back before the error is reported.
            fragment.decreasePageIndex();
            fragment.onPostsError(error, false);
        }
    }
}
