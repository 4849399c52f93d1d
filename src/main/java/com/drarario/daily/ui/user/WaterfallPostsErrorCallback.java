/*
 * Delivers waterfall posts results to WaterfallFragment. On failure, it steps the page index back
 * before reporting the error.
 */
package com.drarario.daily.ui.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.PostsResult;

class WaterfallPostsErrorCallback implements ApiCallback<PostsResult> {

    final WaterfallFragment fragment;

    final boolean isRefresh;

    WaterfallPostsErrorCallback(WaterfallFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(PostsResult data) {
        if (this.fragment.viewReady) {
            this.fragment.onPostsLoaded(data, this.isRefresh, false);
        }
    }

    @Override
    public void onError(VolleyError error) {
        if (this.fragment.viewReady) {
            // The decrement comes first, so the error handler sees the index as it was before the
            // failed page.
            this.fragment.decreasePageIndex();
            this.fragment.onLoadError(error, false);
        }
    }
}
