/*
 * Handles retry events from the load status view of FollowUsersFragment, keeping a reference to
 * that fragment.
 */
package com.drarario.daily.ui.follow;

import com.drarario.daily.view.LoadStatusContainer;

class FollowUsersRetryListener implements LoadStatusContainer.LoadStatusListener {

	final FollowUsersFragment fragment;

	FollowUsersRetryListener(FollowUsersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRetry() {

	}

}
