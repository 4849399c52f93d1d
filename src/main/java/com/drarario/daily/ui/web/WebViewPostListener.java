/*
 * Receives the post fetched for the page, converts it with PostTransform into the fragment's post
 * and redraws the post info. An error or a null result leaves the current post as it was.
 */
package com.drarario.daily.ui.web;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.PostResult;
import com.drarario.daily.ui.home.optimize.PostTransform;

class WebViewPostListener implements ApiCallback<PostResult> {

    final WebViewFragment fragment;

    WebViewPostListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(PostResult result) {
        if (result != null) {
            fragment.post = PostTransform.transformPost(result.post);
            fragment.refreshPostInfo();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
