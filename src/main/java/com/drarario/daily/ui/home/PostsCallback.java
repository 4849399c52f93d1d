/*
 * Hands the outcome of a posts request to the PostListFragment: results go to handleResult with
 * the stored reset flag and false, errors go to handleError with the same flag. Both are dropped
 * once the view is no longer ready.
 */
package com.drarario.daily.ui.home;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.PostsResult;

/**
 * Result of {@code ApiClient.getTagPosts}; reset = load more (append), otherwise pull-down.
 */
class PostsCallback implements ApiCallback<PostsResult> {

	final PostListFragment fragment;
	/**
	 * Fixed at construction and passed on unchanged.
	 */
	final boolean reset;

	PostsCallback(PostListFragment fragment, boolean reset) {
		this.fragment = fragment;
		this.reset = reset;
	}

	@Override
	public void onSuccess(PostsResult result) {
		if (fragment.viewReady) {
			fragment.handleResult(result, reset, false);
		}
	}

	@Override
	public void onError(VolleyError e) {
		if (fragment.viewReady) {
			fragment.handleError(e, reset);
		}
	}
}
