/*
 * Forwards danmaku update events to the GIF post item view, reaching it through the comment
 * listener that registered this refresher.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.ui.danmaku.DanmakuOperateCallback;

class PostItemGifDanmakuCommentRefresher implements DanmakuOperateCallback {

	final PostItemGifDanmakuCommentListener listener;

	PostItemGifDanmakuCommentRefresher(PostItemGifDanmakuCommentListener parent) {
		listener = parent;
	}

	@Override
	public void onDanmakuUpdate() {
		listener.gifView.updateDanmaku();
	}
}
