/*
 * Handles follow-button taps from FollowUsersFragment rows: if no user is logged in it closes the
 * activity, otherwise it asks PostActionManager to toggle the follow state using the row's current
 * state and id.
 */
package com.drarario.daily.ui.follow;

import com.drarario.daily.FSMain;
import com.drarario.daily.logic.user.PostActionManager;

class FollowUserOperatorListener implements FollowUserItemView.OnUserOperatorListener {
	final FollowUsersFragment.UserAdapter adapter;

	FollowUserOperatorListener(final FollowUsersFragment.UserAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onOperate(boolean isFollowed, long userId) {
		if (!adapter.getFragment().isLoggedIn()) {
			adapter.getFragment().closeActivity(FSMain.getInstance());
			return;
		}
		PostActionManager.getInstance().toggleUserFollow(isFollowed, userId,
				new FollowUserRequestCallback(this));
	}

}
