/*
 * Handles the server's answer to publishing a post. A reply that carries the post makes
 * PostActionManager announce its id; the caller's optional ResultCallback then gets the outcome.
 */
package com.drarario.daily.logic.user;

import android.content.Context;

import com.android.volley.VolleyError;
import com.drarario.daily.AppContextHolder;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.api.model.PostResult;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.net.ApiErrors;

/**
 * Result of publishing a post; the new post's id is announced to the listeners.
 */
class PostPublishCallback implements ApiCallback<PostResult> {

	final PostActionManager manager;
	final Context context;
	final PostActionManager.ResultCallback callback;

	PostPublishCallback(PostActionManager manager, Context context, PostActionManager.ResultCallback callback) {
		this.manager = manager;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onResponse(PostResult result) {
		// Success means a post came back. When the reply lacks one, no toast is shown here; the
		// caller only receives false.
		boolean success = result != null && result.post != null;
		if (success) {
			manager.notifyPostAdded(result.post.id);
		}
		if (callback != null) {
			callback.onResult(success);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Only the network-error path shows a toast in this class.
		ToastHelper.show(ApiErrors.getMessage(error, AppContextHolder.getAppContext()));
		if (callback != null) {
			callback.onResult(false);
		}
	}
}
