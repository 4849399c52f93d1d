/*
 * Handles the server's answer to sending a comment on one post. It toasts success or failure,
 * updates the post's comment count and read state through PostActionManager, and then reports a
 * boolean to the caller's optional ResultCallback. A network error toasts the translated error and
 * reports false.
 */
package com.drarario.daily.logic.user;

import android.content.Context;

import com.android.volley.VolleyError;
import com.drarario.daily.AppContextHolder;
import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.api.model.PostResult;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.net.ApiErrors;

/**
 * Result of sending a comment: the server answers with the post, whose new comment count is passed
 * on to the listeners.
 */
class CommentCallback implements ApiCallback<PostResult> {

	final PostActionManager manager;
	final Context context;
	final long postId;
	final PostActionManager.ResultCallback callback;

	CommentCallback(PostActionManager manager, Context context, long postId, PostActionManager.ResultCallback callback) {
		this.manager = manager;
		this.context = context;
		this.postId = postId;
		this.callback = callback;
	}

	@Override
	public void onResponse(PostResult result) {
		// A reply without a post counts as failure even if the request itself succeeded.
		boolean success = result != null && result.post != null;
		if (success) {
			ToastHelper.show(context.getString(R.string.s_comment_send_succ));
			// The count comes from the server's copy of the post, not from a local increment.
			manager.refreshPostCount(postId, result.post.commentCnt);
			manager.notifyPostRead(postId);
		} else {
			ToastHelper.show(context.getString(R.string.s_comment_send_fail));
		}
		if (callback != null) {
			callback.onResult(success);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The message is built with the application context, so it does not depend on the context
		// stored here.
		ToastHelper.show(ApiErrors.getMessage(error, AppContextHolder.getAppContext()));
		if (callback != null) {
			callback.onResult(false);
		}
	}
}
