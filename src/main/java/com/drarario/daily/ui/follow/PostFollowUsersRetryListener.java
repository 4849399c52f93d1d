/*
 * Receives retry events from PostFollowUsersFragment's load status view, holding a reference to
 * the fragment it was created for.
 */
package com.drarario.daily.ui.follow;

import com.drarario.daily.view.LoadStatusContainer;

class PostFollowUsersRetryListener implements LoadStatusContainer.LoadStatusListener {

	final PostFollowUsersFragment fragment;

	PostFollowUsersRetryListener(PostFollowUsersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRetry() {

	}

}
