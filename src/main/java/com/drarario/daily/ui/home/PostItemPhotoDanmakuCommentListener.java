/*
 * Receives comments loaded for a photo post item and adds them to the item's danmaku helper under
 * the "PostItemPhotoView" label. It then installs a refresher so that later danmaku updates redraw
 * the photo item.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.api.model.Comments;
import com.drarario.daily.ui.danmaku.DanmakuCommentCallback;

class PostItemPhotoDanmakuCommentListener implements DanmakuCommentCallback {

	final PostItemPhotoOperateCallback operateCallback;

	PostItemPhotoDanmakuCommentListener(PostItemPhotoOperateCallback parent) {
		this.operateCallback = parent;
	}

	@Override
	public void onCommentsLoaded(Comments datas) {
		operateCallback.photoView.mDanmakuHelper.addComments("PostItemPhotoView", datas);
		operateCallback.photoView.mDanmakuHelper.setOperateCallback(new PostItemPhotoDanmakuCommentRefresher(this));
	}

}
