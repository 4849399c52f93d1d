/*
 * Passes the result of one post request back to ActiveDetailFragment, remembering whether that
 * request was a load-more. A response that arrives while the view is not ready is dropped.
 */
package com.drarario.daily.ui.active;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.PostsResult;

/**
 * A page of the active's posts; loadMore appends, otherwise newer posts go on top.
 */
class ActiveDetailPostsCallback implements ApiCallback<PostsResult> {

    final ActiveDetailFragment fragment;
    final boolean loadMore;

    ActiveDetailPostsCallback(final ActiveDetailFragment fragment, boolean loadMore) {
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(PostsResult result) {
        if (!fragment.viewReady) return;
        fragment.handlePostsResult(result, loadMore);
    }

    @Override
    public void onError(VolleyError error) {
        if (!fragment.viewReady) return;
        // decreasePageIndex runs before handleError, and only when the view is still ready. An
        // error dropped by the check above leaves the page index as it is.
        fragment.decreasePageIndex();
        fragment.handleError(error);
    }
}
