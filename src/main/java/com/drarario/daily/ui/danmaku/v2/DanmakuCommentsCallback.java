package com.drarario.daily.ui.danmaku.v2;

import com.drarario.daily.api.model.Comments;
import com.drarario.daily.ui.danmaku.DanmakuCommentCallback;

/**
 * Hands loaded comments to the manager's presenter and then clears it.
 */
class DanmakuCommentsCallback implements DanmakuCommentCallback {

	final DanmakuManager manager;

	DanmakuCommentsCallback(DanmakuManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCommentsLoaded(Comments comments) {
		// Hands the comments over only if the manager still holds a presenter.
		if (manager.callback != null) {
			manager.callback.setComments(DanmakuManager.TAG, comments);
		}
		manager.setCallback(null);
	}

}
