/*
 * Receives the result of a comments fetch, appends any returned comments to a Comments collection
 * supplied by the caller, and passes that same collection on to a DanmakuCommentCallback.
 */
package com.drarario.daily.ui.danmaku.v2;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.Comments;
import com.drarario.daily.api.model.CommentsResult;
import com.drarario.daily.ui.danmaku.DanmakuCommentCallback;

class CommentsLoadCallback implements ApiCallback<CommentsResult> {

	final DanmakuPresenter presenter;
	final Comments comments;
	final DanmakuCommentCallback callback;

	CommentsLoadCallback(DanmakuPresenter presenter, Comments comments, DanmakuCommentCallback callback) {
		this.presenter = presenter;
		this.comments = comments;
		this.callback = callback;
	}

	@Override
	public void onSuccess(CommentsResult data) {
		if (null != data && null != data.comments) {
			comments.addAll(data.comments);
		}
		if (null != callback) {
			callback.onCommentsLoaded(comments);
		}
	}

	@Override
	public void onError(VolleyError error) {
		if (null != callback)
			callback.onCommentsLoaded(comments);
	}
}
