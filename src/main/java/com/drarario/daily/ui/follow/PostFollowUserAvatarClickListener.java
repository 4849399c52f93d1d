/*
 * Opens the profile of the user shown in a PostFollowUserItemView when its avatar is tapped, using
 * the row's user at click time.
 */
package com.drarario.daily.ui.follow;

import android.view.View;

import com.drarario.daily.AppNavigator;

class PostFollowUserAvatarClickListener implements View.OnClickListener {

	final PostFollowUserItemView itemView;

	PostFollowUserAvatarClickListener(PostFollowUserItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		if (itemView.mUser != null) {
			AppNavigator.showUserHomeById(itemView.mUser.id, true, false);
		}
	}

}
