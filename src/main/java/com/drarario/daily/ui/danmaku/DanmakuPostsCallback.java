/*
 * Shows the first recommended post on the danmaku page. It shows the error state when the request
 * fails or returns no posts. Neither path does anything once the fragment's view is not ready.
 */
package com.drarario.daily.ui.danmaku;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.PostsResult;

/**
 * Takes the first post of the page for the danmaku page.
 */
class DanmakuPostsCallback implements ApiCallback<PostsResult> {

	final DanmakuFragment fragment;

	DanmakuPostsCallback(DanmakuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(PostsResult result) {
		if (!fragment.viewReady) {
			return;
		}
		// Every level is null-checked, so an empty or partial result leads to the error state
		// instead of an exception.
		if (result != null && result.data != null && result.data.posts != null && !result.data.posts.isEmpty()) {
			fragment.showPost(result.data.posts.get(0));
		} else {
			fragment.showError();
		}
	}

	@Override
	public void onError(VolleyError error) {
		if (fragment.viewReady) {
			fragment.showError();
		}
	}
}
