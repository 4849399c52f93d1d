/*
 * Process-wide singleton that links a post screen to the DanmakuPresenter set through setCallback.
 * A sent danmaku and a comments load are both routed to that presenter, and each clears the
 * reference once the presenter has its data, so setCallback must be called again before the next
 * event.
 */
package com.drarario.daily.ui.danmaku.v2;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.user.PostActionManager;

public class DanmakuManager {
	final static String TAG = DanmakuManager.class.getSimpleName();

	private static DanmakuManager instance = null;

	public static DanmakuManager getInstance() {
		if (null == instance) {
			synchronized (PostActionManager.class) {
				instance = new DanmakuManager();
			}
		}
		return instance;
	}

	DanmakuPresenter callback;

	private DanmakuManager() {
	}

	/**
	 * Post of the comment screen that is open, null when it closes.
	 */
	Post currentPost;

	public void setCurrentPost(Post post) {
		this.currentPost = post;
	}

	public void setCallback(DanmakuPresenter callback) {
		this.callback = callback;
	}

	public void notifyDanmakuSent(Post post, String content) {
		// The post argument is unused; only the content reaches the presenter.
		if (null != callback) {
			callback.addUserDanmaku(content);
			setCallback(null);
		}
	}

	public void loadDanmakuComments(Post post) {
		if (null != post && null != callback) {
			Logger.d(TAG, "notifyDanmakuCallback, post.");
			callback.loadComments(TAG, post, new DanmakuCommentsCallback(this));
		}
	}

}
