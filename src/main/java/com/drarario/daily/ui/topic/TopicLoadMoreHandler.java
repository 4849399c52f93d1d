/*
 * When the container asks for more, this requests the page after the last loaded post and appends
 * it rather than replacing the list.
 */
package com.drarario.daily.ui.topic;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class TopicLoadMoreHandler implements LoadMoreHandler {

	final TopicFragment fragment;

	TopicLoadMoreHandler(TopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		fragment.loadPosts(true, false);
	}
}
