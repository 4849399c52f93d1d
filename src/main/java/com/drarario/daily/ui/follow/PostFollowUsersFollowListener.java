/*
 * Forwards PostActionManager follow and unfollow events to
 * PostFollowUsersFragment.updateFollowState, with true for a follow and false for an unfollow, so
 * matching rows redraw.
 */
package com.drarario.daily.ui.follow;

import com.drarario.daily.logic.user.PostActionManager.EmptyPostActionListener;

class PostFollowUsersFollowListener extends EmptyPostActionListener {
	final PostFollowUsersFragment fragment;

	PostFollowUsersFollowListener(final PostFollowUsersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFollowed(String type, long userId) {
		fragment.updateFollowState(type, userId, true);
	}

	@Override
	public void onUnfollowed(String type, long userId) {
		fragment.updateFollowState(type, userId, false);
	}
}
