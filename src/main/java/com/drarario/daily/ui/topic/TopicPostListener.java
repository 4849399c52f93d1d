/*
 * Routes post taps from the adapter to the shared click dispatcher, using the fragment's context.
 * Taps are ignored once the view is gone or when either the view or the post is null.
 */
package com.drarario.daily.ui.topic;

import android.view.View;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.ui.home.optimize.PostAdapter2;
import com.drarario.daily.ui.home.optimize.PostItemClickDispatcher;

class TopicPostListener implements PostAdapter2.ItemClickListener {

	final TopicFragment fragment;

	TopicPostListener(TopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View v, Post post) {
		if (!fragment.viewReady) {
			return;
		}
		if ((v != null)&&(post != null)) {
			PostItemClickDispatcher.handleItemClick(fragment.context, v, post);
		}
	}

	@Override
	public void onLoadMoreClick(View v, Post post) {
	}
}
