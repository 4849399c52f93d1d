/*
 * Forwards danmaku update events to the photo post item view, walking back through the comment
 * listener and the action bar callback that created it.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.ui.danmaku.DanmakuOperateCallback;

class PostItemPhotoDanmakuCommentRefresher implements DanmakuOperateCallback {

	final PostItemPhotoDanmakuCommentListener commentListener;

	PostItemPhotoDanmakuCommentRefresher(PostItemPhotoDanmakuCommentListener parent) {
		this.commentListener = parent;
	}

	@Override
	public void onDanmakuUpdate() {
		commentListener.operateCallback.photoView.updateDanmaku();
	}
}
