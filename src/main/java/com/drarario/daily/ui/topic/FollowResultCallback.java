/*
 * Handles the server reply to a topic follow toggle. On a successful reply it flips the fragment's
 * cached following flag away from the state captured when the request was sent, then redraws the
 * header. Replies that arrive after the fragment's view is gone are dropped.
 */
package com.drarario.daily.ui.topic;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.BooleanResult;

class FollowResultCallback implements ApiCallback<BooleanResult> {

	final TopicFragment fragment;

	/**
	 * Follow state at the time the request was sent. A successful reply stores the opposite value,
	 * so true becomes 0 and false becomes 1.
	 */
	final boolean wasFollowing;

	FollowResultCallback(TopicFragment fragment, boolean wasFollowing) {
		this.fragment = fragment;
		this.wasFollowing = wasFollowing;
	}

	@Override
	public void onSuccess(BooleanResult response) {
		if (!fragment.viewReady) {
			return;
		}
		if (response != null && response.isSuccess()) {
			if (wasFollowing) {
				fragment.topic.following = 0;// 设置成取消收藏
			} else {
				fragment.topic.following = 1;// 设置成收藏
			}
			fragment.showTopic(fragment.topic);
		}
	}

	@Override
	public void onError(VolleyError error) {
		if (!fragment.viewReady) {
			return;
		}
	}
}
