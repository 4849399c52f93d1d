/*
 * Maps action bar taps on a video post item to liking, opening the author's home page, showing the
 * post URL in a detail web view, and sharing through the main activity. Each action is skipped
 * while no post is bound, and other bar actions keep the inherited base listener behavior.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.FSMain;
import com.drarario.daily.R;
import com.drarario.daily.logic.share.ShareManager;
import com.drarario.daily.view.OperateItemBar;

class PostItemVideoOperateCallback extends OperateItemBar.EmptyBarItemClickListener {

	final PostItemVideoView videoView;

	PostItemVideoOperateCallback(PostItemVideoView parent){
		videoView = parent;
	}

	@Override
	public void onLikeClick() {
		if (videoView.mPost != null) {
			videoView.doLikeClick();
		}
	}

	@Override
	public void onAvatarClick() {
		if (videoView.mPost != null) {
			AppNavigator.showUserHomeById(videoView.mPost.authorId, true, false);
		}
	}

	@Override
	public void onCommentRequestClick() {
		if (videoView.mPost != null) {
			AppNavigator.showWebView(videoView.mPost, videoView.mPost.url, videoView.mContext.getString(R.string.s_ui_title_post_detail), true);
		}
	}

	@Override
	public void onShareClick() {
		if (FSMain.getInstance() != null && videoView.mPost != null) {
			ShareManager.getInstance().share(FSMain.getInstance(), videoView.mPost);
		}
	}
}
