package com.drarario.daily.dialog;

import android.app.Dialog;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.logic.user.PostActionManager;
import com.drarario.daily.ui.danmaku.v2.DanmakuManager;
import com.drarario.daily.view.CommentInputBar;

/**
 * Input of the comment dialog: sending posts the comment on the post and closes the dialog.
 */
final class CommentInputListener implements CommentInputBar.CommentInputListener {
	final Post post;
	final Dialog dialog;

	CommentInputListener(Post post, Dialog dialog) {
		this.post = post;
		this.dialog = dialog;
	}

	@Override
	public void onInputChanged(String text) {
	}

	@Override
	public void onInputCleared() {
	}

	/**
	 * The comment goes out through PostActionManager, which updates the post's comment count when
	 * the server accepts it.
	 */
	@Override
	public void onSend(String text) {
		PostActionManager.getInstance().requestPostDetail(post.id, text, null);
		DanmakuManager.getInstance().notifyDanmakuSent(post, text);
		// The dialog closes right after the request is started, not after the server answers.
		dialog.dismiss();
	}
}
