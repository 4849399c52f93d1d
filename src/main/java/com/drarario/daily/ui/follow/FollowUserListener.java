/*
 * Handles follow taps in a follow list: a logged-out user gets the activity closed, and a
 * logged-in user gets a follow toggle sent through PostActionManager, with FollowResultCallback
 * receiving the reply.
 */
package com.drarario.daily.ui.follow;

import com.drarario.daily.FSMain;
import com.drarario.daily.logic.user.PostActionManager;

class FollowUserListener implements PostFollowUserItemView.OnUserOperatorListener {
	
	final PostFollowUsersFragment.PostUserAdapter fragmentListener;
	
	FollowUserListener(PostFollowUsersFragment.PostUserAdapter listener) {
		fragmentListener = listener;
	}

	@Override
	public void onOperate(boolean wantLove, long userId) {
		// The login check runs first, so no follow request is sent for a logged-out user.
		if (!fragmentListener.fragment.isLoggedIn()) {
			fragmentListener.fragment.closeActivity(FSMain.getInstance());
		} else {
			PostActionManager.getInstance()
			.toggleUserFollow(
					wantLove, userId, 
					new FollowResultCallback(this)); 
		}
	}
	
}
