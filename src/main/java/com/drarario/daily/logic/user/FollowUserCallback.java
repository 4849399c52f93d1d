/*
 * Handles the server's answer to a follow request. On a successful result it toasts and tells
 * PostActionManager that the "user" target was followed. The raw result or error is always passed
 * on unchanged to the caller's optional ApiCallback, so that caller sees failures as well as
 * successes.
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

class FollowUserCallback implements ApiCallback<BooleanResult> {

	final PostActionManager manager;
	final Context context;
	final long postId;
	final ApiCallback callback;

	FollowUserCallback(PostActionManager manager, Context context, long postId, ApiCallback callback) {
		this.manager = manager;
		this.context = context;
		this.postId = postId;
		this.callback = callback;
	}

	@Override
	public void onResponse(BooleanResult result) {
		// A null result or one that is not a success gives the failure toast, and listeners are
		// not told.
		if (result != null && result.isSuccess()) {
			ToastHelper.show(context.getString(R.string.s_follow_user_succ));
			// postId carries the user id for this call.
			manager.notifyFollowed("user", postId);
		} else {
			ToastHelper.show(context.getString(R.string.s_follow_user_fail));
		}
		if (callback != null) {
			callback.onResponse(result);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The error is shown as a toast before the caller's error handler runs.
		ToastHelper.show(ApiErrors.getMessage(error, AppContextHolder.getAppContext()));
		if (callback != null) {
			callback.onErrorResponse(error);
		}
	}
}
