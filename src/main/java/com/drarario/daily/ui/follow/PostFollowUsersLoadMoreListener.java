/*
 * Asks PostFollowUsersFragment for the next page when the load-more container reaches the end, as
 * a load that appends instead of replacing.
 */
package com.drarario.daily.ui.follow;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class PostFollowUsersLoadMoreListener implements LoadMoreHandler {

	final PostFollowUsersFragment fragment;

	PostFollowUsersLoadMoreListener(PostFollowUsersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		fragment.loadUsers(true, false);
	}

}
