/*
 * Receives loaded comments for a GIF post item and adds them to its danmaku helper under the
 * "PostItemGifView" label. It then registers a refresher so that later danmaku updates redraw the
 * item.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.api.model.Comments;
import com.drarario.daily.ui.danmaku.DanmakuCommentCallback;

class PostItemGifDanmakuCommentListener implements DanmakuCommentCallback {

	final PostItemGifView gifView;

	PostItemGifDanmakuCommentListener(PostItemGifView parent) {
		gifView = parent;
	}

	@Override
	public void onCommentsLoaded(Comments comments) {
		gifView.mDanmakuHelper.addComments("PostItemGifView", comments);
		gifView.mDanmakuHelper.setOperateCallback(new PostItemGifDanmakuCommentRefresher(this));
	}
}
