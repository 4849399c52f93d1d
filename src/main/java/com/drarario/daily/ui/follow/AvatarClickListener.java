/*
 * Opens the profile of the user shown in a FollowUserItemView when its avatar is tapped, reading
 * the row's user at click time.
 */
package com.drarario.daily.ui.follow;

import android.view.View;

import com.drarario.daily.AppNavigator;

class AvatarClickListener implements View.OnClickListener {

	final FollowUserItemView itemView;

	AvatarClickListener(FollowUserItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		if (itemView.mUser != null) {
			AppNavigator.showUserHomeById(itemView.mUser.id, true, false);
		}
	}

}
