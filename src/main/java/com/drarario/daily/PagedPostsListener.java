/*
 * Toasts succ: followed by the post count when the response, its data and its post list are all
 * present, or just succ: when any of them is null; a failure toasts fail: plus the Volley error
 * text.
 */
package com.drarario.daily;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.PostsResult;

class PagedPostsListener implements ApiCallback<PostsResult> {
	final TestFragment fragment;

	PagedPostsListener(TestFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(PostsResult result) {
		ToastHelper.showShort("succ: "
				+ ((null != result && null != result.data && null != result.data.posts) ? (""
						+ result.data.posts.size() + "篇帖子") : ""));
	}

	@Override
	public void onError(VolleyError error) {
		ToastHelper.showShort("fail: " + error.toString());
	}
}
