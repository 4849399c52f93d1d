/*
 * The photo action bar passes this to the danmaku helper's stop call, and it forwards the update
 * event to the photo item view's updateDanmaku.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.ui.danmaku.DanmakuOperateCallback;

class PostItemPhotoDanmakuRefreshListener implements DanmakuOperateCallback {

	final PostItemPhotoOperateCallback operateCallback;

	PostItemPhotoDanmakuRefreshListener(PostItemPhotoOperateCallback parent) {
		this.operateCallback = parent;
	}

	@Override
	public void onDanmakuUpdate() {
		operateCallback.photoView.updateDanmaku();
	}
}
