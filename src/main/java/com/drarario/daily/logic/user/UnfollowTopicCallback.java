/*
 * Handles the reply to a tag unfollow sent by PostActionManager.toggleTagFollow. It shows the
 * matching toast, and on a successful BooleanResult it broadcasts notifyUnfollowed with type "tag"
 * and the stored id. It then forwards the result or error to the caller's callback, if one was
 * given.
 */
package com.drarario.daily.logic.user;

import android.content.Context;

import com.android.volley.VolleyError;
import com.drarario.daily.AppContextHolder;
import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.api.model.BooleanResult;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.net.ApiErrors;

class UnfollowTopicCallback implements ApiCallback<BooleanResult> {

	final PostActionManager manager;
	final Context context;
	/**
	 * Holds the id of the tag being unfollowed. It is broadcast as the tagId of onUnfollowed.
	 */
	final long postId;
	final ApiCallback callback;

	UnfollowTopicCallback(PostActionManager manager, Context context, long postId, ApiCallback callback) {
		this.manager = manager;
		this.context = context;
		this.postId = postId;
		this.callback = callback;
	}

	@Override
	public void onResponse(BooleanResult result) {
		if (result != null && result.isSuccess()) {
			ToastHelper.show(context.getString(R.string.s_unfollow_topic_succ));
			manager.notifyUnfollowed("tag", postId);
		} else {
			ToastHelper.show(context.getString(R.string.s_unfollow_topic_fail));
		}
		if (callback != null) {
			// The result is forwarded whether or not it succeeded, after any broadcast has run.
			callback.onResponse(result);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A network error shows the message ApiErrors builds from it, then passes the same error
		// to the caller.
		ToastHelper.show(ApiErrors.getMessage(error, AppContextHolder.getAppContext()));
		if (callback != null) {
			callback.onErrorResponse(error);
		}
	}
}
