/*
 * Handles the play tap on a video post item. When a post is bound, it logs a video play analytics
 * event. If the post's meta data marks it as a video, it then opens the direct URL in a web view
 * titled with the post detail string.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.R;
import com.drarario.daily.logic.analytics.UmengReporter;

class PostItemVideoPlayClickListener implements View.OnClickListener {

	final PostItemVideoView videoView;

	PostItemVideoPlayClickListener(PostItemVideoView parent){
		this.videoView = parent;
	}

	@Override
	public void onClick(View v) {

		if (videoView.mPost == null) {
			return;
		}		

		UmengReporter.onEvent("Action_VideoPlay");
		if (videoView.mPost != null && videoView.mPost.metaExtra != null && videoView.mPost.metaExtra.isVideo()) {
			String url = videoView.mPost.metaExtra.directUrl;
			AppNavigator.showWebView(videoView.mPost, url, videoView.mContext.getString(R.string.s_ui_title_post_detail), true);
		}
	}
}
