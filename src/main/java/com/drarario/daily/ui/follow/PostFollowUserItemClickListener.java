/*
 * Opens the profile of the row's user when anywhere on a PostFollowUserItemView is tapped, doing
 * nothing before setData has run.
 */
package com.drarario.daily.ui.follow;

import android.view.View;

import com.drarario.daily.AppNavigator;

class PostFollowUserItemClickListener implements View.OnClickListener {

	final PostFollowUserItemView itemView;

	PostFollowUserItemClickListener(PostFollowUserItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		if (itemView.mUser != null) {
			AppNavigator.showUserHomeById(itemView.mUser.id, true, false);
		}
	}

}
