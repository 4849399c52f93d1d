/*
 * Handles the server reply to a like request sent by PostActionManager.toggleLike. A successful
 * BooleanResult shows the liked toast, broadcasts notifyLikeChanged(postId, true) and records the
 * LIKE event. A null or unsuccessful result only shows the failure toast. A network error shows
 * the message ApiErrors builds from the error.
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
import com.drarario.daily.logic.analytics.AnalyticsEvents;
import com.drarario.daily.logic.analytics.UmengReporter;

class LikeAddCallback implements ApiCallback<BooleanResult> {

	final PostActionManager manager;
	final Context context;
	final long postId;

	LikeAddCallback(PostActionManager manager, Context context, long postId) {
		this.manager = manager;
		this.context = context;
		this.postId = postId;
	}

	@Override
	public void onResponse(BooleanResult result) {
		// There is no caller callback on this path. The listener broadcast is the only way other
		// code learns that the like succeeded.
		if (result != null && result.isSuccess()) {
			ToastHelper.show(context.getString(R.string.s_like_add));
			manager.notifyLikeChanged(postId, true);
			UmengReporter.onEvent(AnalyticsEvents.LIKE);
		} else {
			ToastHelper.show(context.getString(R.string.s_like_add_fail));
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastHelper.show(ApiErrors.getMessage(error, AppContextHolder.getAppContext()));
	}
}
