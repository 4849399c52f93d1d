/*
 * Handles the server's answer to deleting one post. On confirmed success it toasts and calls
 * notifyPostRemoved; on failure or a network error it toasts only. Each path ends by reporting the
 * boolean outcome to the caller's optional ResultCallback.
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

/**
 * Result of deleting a post; listeners hear of the removal only when the server confirms it.
 */
class PostDeleteCallback implements ApiCallback<BooleanResult> {

	final PostActionManager manager;
	final Context context;
	final long postId;
	final PostActionManager.ResultCallback callback;

	PostDeleteCallback(PostActionManager manager, Context context, long postId, PostActionManager.ResultCallback callback) {
		this.manager = manager;
		this.context = context;
		this.postId = postId;
		this.callback = callback;
	}

	@Override
	public void onResponse(BooleanResult result) {
		// A null result counts as failure, so nothing is removed from listeners' views.
		boolean success = result != null && result.isSuccess();
		if (success) {
			ToastHelper.show(context.getString(R.string.s_post_delete_succ));
			// Listeners are told before the caller's callback runs.
			manager.notifyPostRemoved(postId);
		} else {
			ToastHelper.show(context.getString(R.string.s_post_delete_fail));
		}
		if (callback != null) {
			callback.onResult(success);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A network error reports false to the caller, the same as a refusal from the server.
		ToastHelper.show(ApiErrors.getMessage(error, AppContextHolder.getAppContext()));
		if (callback != null) {
			callback.onResult(false);
		}
	}
}
