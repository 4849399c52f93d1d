/*
 * Lets the load-more footer fetch further posts by calling refreshList(false) on the
 * PostListFragment, but only while its view is ready.
 */
package com.drarario.daily.ui.home;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class PostLoadMoreHandler implements LoadMoreHandler {

	final PostListFragment fragment;

	PostLoadMoreHandler(PostListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		if (fragment.viewReady) {
			fragment.refreshList(false);
		}
	}
}
