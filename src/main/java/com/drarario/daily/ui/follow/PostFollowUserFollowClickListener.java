/*
 * Forwards follow-button taps on a PostFollowUserItemView to its OnUserOperatorListener with the
 * row's current follow state and user id; taps before both are set are ignored.
 */
package com.drarario.daily.ui.follow;

import android.view.View;

class PostFollowUserFollowClickListener implements View.OnClickListener {

	final PostFollowUserItemView itemView;

	PostFollowUserFollowClickListener(PostFollowUserItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		if (itemView.mOnUserOperatorListener != null && itemView.mUser != null) {
			itemView.mOnUserOperatorListener.onOperate(itemView.mUser.isFollowed(), itemView.mUser.id);
		}
	}

}
