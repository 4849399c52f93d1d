/*
 * Maps the action bar taps on a GIF post item to likes, author pages, comments and sharing for the
 * item's current post. Each action is skipped while the item has no post, and the danmaku button
 * does nothing here.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.FSMain;
import com.drarario.daily.logic.share.ShareManager;
import com.drarario.daily.view.OperateItemBar;

class PostItemGifOperateCallback extends OperateItemBar.EmptyBarItemClickListener {

	final PostItemGifView gifView;

	PostItemGifOperateCallback(PostItemGifView parent) {
		gifView = parent;
	}

	@Override
	public void onLikeClick() {
		if (gifView.mPost != null) {
			gifView.doLikeClick();
		}
	}

	@Override
	public void onAvatarClick() {
		if (gifView.mPost != null) {
			AppNavigator.showUserHomeById(gifView.mPost.authorId, true, false);
		}
	}

	@Override
	public void onCommentRequestClick() {
		if (gifView.mPost != null) {
			AppNavigator.showComments(gifView.mPost);
		}
	}

	@Override
	public void onShareClick() {
		// Sharing also needs the main activity instance to exist, since that instance is passed as
		// the share context.
		if (FSMain.getInstance() != null && gifView.mPost != null) {
			ShareManager.getInstance().share(FSMain.getInstance(), gifView.mPost);
		}
	}

	@Override
	public void onDanmakuClick() {
	}

	@Override
	public void onCommentClick() {
		if (gifView.mPost != null) {
			gifView.doCommentRequest();
		}
	}

}
