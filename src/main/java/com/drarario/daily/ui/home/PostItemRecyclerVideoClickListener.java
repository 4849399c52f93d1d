/*
 * Handles the video play tap on a recycler post item. When a post is bound, it records a video
 * play analytics event. Then, only for posts whose meta data marks them as video, it opens the
 * direct video URL in a web view titled with the post detail string.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.R;
import com.drarario.daily.logic.analytics.UmengReporter;

class PostItemRecyclerVideoClickListener implements View.OnClickListener {

	final PostItemRecyclerView recyclerView;

	PostItemRecyclerVideoClickListener(PostItemRecyclerView parent){
		this.recyclerView = parent;
	}

	@Override
	public void onClick(View v) {

		if (recyclerView.mPost == null) {
			return;
		}		

		UmengReporter.onEvent("Action_VideoPlay");
		if (recyclerView.mPost != null && recyclerView.mPost.metaExtra != null && recyclerView.mPost.metaExtra.isVideo()) {
			String url = recyclerView.mPost.metaExtra.directUrl;
			String tb = recyclerView.mContext.getString(R.string.s_ui_title_post_detail);
			AppNavigator.showWebView(recyclerView.mPost, url, tb, true);
		}
	}
}
