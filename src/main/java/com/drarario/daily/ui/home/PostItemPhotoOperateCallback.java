/*
 * Maps the action bar taps on a photo post item to likes, author pages, the post's detail web
 * page, sharing, comments and danmaku toggling. The danmaku start and stop calls hand in listeners
 * whose updates end in the item's updateDanmaku.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.FSMain;
import com.drarario.daily.R;
import com.drarario.daily.logic.share.ShareManager;
import com.drarario.daily.view.OperateItemBar;

class PostItemPhotoOperateCallback extends OperateItemBar.EmptyBarItemClickListener{

	final PostItemPhotoView photoView;

	PostItemPhotoOperateCallback(PostItemPhotoView parent){
		this.photoView = parent;
	}

	@Override
	public void onLikeClick() {
		if (photoView.mPost != null) {
			photoView.doLikeClick();
		}
	}

	@Override
	public void onAvatarClick() {
		if (photoView.mPost != null) {
			AppNavigator.showUserHomeById(photoView.mPost.authorId, true, false);
		}
	}

	@Override
	public void onCommentRequestClick() {
		if (photoView.mPost != null) {
			// The comment-request action opens the post URL in a web view titled with the post
			// detail string, whereas the GIF item opens the comment list.
			AppNavigator.showWebView(photoView.mPost, photoView.mPost.url, photoView.mContext.getString(R.string.s_ui_title_post_detail), true);
		}
	}

	@Override
	public void onShareClick() {
		if (FSMain.getInstance() != null && photoView.mPost != null) {
			ShareManager.getInstance().share(FSMain.getInstance(), photoView.mPost);
		}
	}

	@Override
	public void onDanmakuClick() {
		if (photoView.mPost != null || photoView.mDanmakuHelper != null) {
			// A running danmaku is stopped; the refresh listener then updates the button.
			if (photoView.mDanmakuHelper.isRunning()) {
				photoView.mDanmakuHelper.stop(new PostItemPhotoDanmakuRefreshListener(this));
			}else {
				// Starting loads comments for this post, and PostItemPhotoDanmakuCommentListener
				// then feeds them to the helper.
				photoView.mDanmakuHelper.startFor("PostItemPhotoView", photoView.mPost, new PostItemPhotoDanmakuCommentListener(this));
			}
		}
	}

	@Override
	public void onCommentClick() {
		if (photoView.mPost != null) {
			photoView.doCommentRequest();
		}
	}
}
