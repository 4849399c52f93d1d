/*
 * Forwards each danmaku update event directly to the owning GIF post item view so that it can
 * redraw.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.ui.danmaku.DanmakuOperateCallback;

class PostItemGifDanmakuRefresher implements DanmakuOperateCallback {

	final PostItemGifView gifView;

	PostItemGifDanmakuRefresher(PostItemGifView parent) {
		gifView = parent;
	}

	@Override
	public void onDanmakuUpdate() {
		gifView.updateDanmaku();
	}
}
