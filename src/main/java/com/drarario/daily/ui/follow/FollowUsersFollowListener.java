/*
 * Relays PostActionManager follow and unfollow events to FollowUsersFragment.updateFollowState,
 * passing true for a follow and false for an unfollow so matching rows update.
 */
package com.drarario.daily.ui.follow;

import com.drarario.daily.logic.user.PostActionManager.EmptyPostActionListener;

class FollowUsersFollowListener extends EmptyPostActionListener {
	final FollowUsersFragment fragment;

	FollowUsersFollowListener(final FollowUsersFragment fragment) {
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
