/*
 * Delivers a waterfall posts request result to WaterfallFragment, passing the refresh flag on
 * success and the error on failure.
 */
package com.drarario.daily.ui.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.PostsResult;

class WaterfallPostsCallback implements ApiCallback<PostsResult> {

    final WaterfallFragment fragment;

    final boolean isRefresh;

    WaterfallPostsCallback(WaterfallFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(PostsResult data) {
        // Both outcomes are ignored when the fragment's view is not ready. On error, the page
        // index is left as it is.
        if (this.fragment.viewReady) {
            this.fragment.onPostsLoaded(data, this.isRefresh, false);
        }
    }

    @Override
    public void onError(VolleyError error) {
        if (this.fragment.viewReady) {
            this.fragment.onLoadError(error, false);
        }
    }
}
