/*
 * Receives one page of topic posts and updates the fragment's load-more state. Depending on the
 * refresh flag, it either replaces the adapter's list or adds to the end of it. On failure it
 * rolls back the page counter that loadPosts advanced and keeps load-more enabled.
 */
package com.drarario.daily.ui.topic;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.PostsResult;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.ui.home.optimize.PostTransform;

class PostsResultCallback implements ApiCallback<PostsResult> {

	final TopicFragment fragment;

	/**
	 * True for a fresh load, which replaces the list. False for a load-more page, which is
	 * appended after the posts already shown.
	 */
	final boolean refresh;

	PostsResultCallback(TopicFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(PostsResult response) {
		if (!fragment.viewReady) {
			return;
		}
		if (response != null && response.data != null && response.data.posts != null) {
			fragment.updateLoadMoreState(response.data.posts.size());
			fragment.loadMoreContainer.loadMoreFinish(fragment.emptyResult, fragment.hasMore);
			if (refresh) {
				fragment.adapter.replacePosts(PostTransform.transformPosts(response.data.posts));
			} else {
				fragment.adapter.appendPosts(PostTransform.transformPosts(response.data.posts));
			}
		}
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(VolleyError error) {
		if (!fragment.viewReady) {
			return;
		}
		// This pairs with increasePageIndex in loadPosts, so the next attempt asks for the same
		// page again.
		fragment.decreasePageIndex();
		fragment.loadMoreContainer.loadMoreFinish(false, true);
		Logger.info(fragment.TAG8, "fail: " + error.toString());
	}
}
