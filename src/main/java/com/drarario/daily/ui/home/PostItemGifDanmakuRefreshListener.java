/*
 * A danmaku operate callback that forwards each update event straight to the GIF post item view's
 * updateDanmaku.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.ui.danmaku.DanmakuOperateCallback;

class PostItemGifDanmakuRefreshListener implements DanmakuOperateCallback {

	final PostItemGifView gifView;

	PostItemGifDanmakuRefreshListener(PostItemGifView parent) {
		gifView = parent;
	}

	@Override
	public void onDanmakuUpdate() {
		gifView.updateDanmaku();
	}
}
