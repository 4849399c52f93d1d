/*
 * Handles the result of a waterfall retry request. Success loads the posts with the refresh flag;
 * failure steps the page index back and reports the error.
 */
package com.drarario.daily.ui.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.PostsResult;

class WaterfallPostsRetryCallback implements ApiCallback<PostsResult> {

    final WaterfallFragment fragment;

    final boolean isRefresh;

    WaterfallPostsRetryCallback(WaterfallFragment fragment, boolean isRefresh) {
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
        // Nothing happens when the fragment's view is no longer ready.
        if (this.fragment.viewReady) {
            this.fragment.decreasePageIndex();
            this.fragment.onLoadError(error, false);
        }
    }
}
