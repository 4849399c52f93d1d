/*
 * Routes clicks from the post list adapter back to PostListFragment: an item click opens its post
 * detail, and a load-more click starts a list refresh. Both are ignored until the fragment's view
 * is ready, and also when the view or the post is null.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.logic.analytics.UmengReporter;
import com.drarario.daily.ui.home.optimize.PostAdapter2;
import com.drarario.daily.ui.home.optimize.PostItemClickDispatcher;

class PostListItemListener implements PostAdapter2.ItemClickListener{
	final PostListFragment fragment;

	PostListItemListener(PostListFragment parent){
		this.fragment = parent;
	}

	@Override
	public void onItemClick(View v, Post post) {
		if (fragment.viewReady && v != null && post != null) {
			PostItemClickDispatcher.openPostDetail(fragment.context, v, post);
		}
	}

	@Override
	public void onLoadMoreClick(View v, Post post) {
		if (fragment.viewReady && v != null && post != null) {
			fragment.refreshList(false);
			// After the list refresh is requested, the refresh frame is also triggered with an 800
			// delay value.
			fragment.mPtrFrame.autoRefresh(false, 800);
			UmengReporter.onEvent("Action_Recommend_More");
		}
	}
}
