/*
 * Requests the next page when the load-more container reaches the end, calling loadUsers as a
 * load-more that appends rather than replaces.
 */
package com.drarario.daily.ui.follow;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class FollowUsersLoadMoreListener implements LoadMoreHandler {

	final FollowUsersFragment fragment;

	FollowUsersLoadMoreListener(FollowUsersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		fragment.loadUsers(true, false);
	}

}
