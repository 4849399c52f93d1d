/*
 * Forwards a tap on a FollowUserItemView's follow button to its OnUserOperatorListener, passing
 * the row's current follow state and user id.
 */
package com.drarario.daily.ui.follow;

import android.view.View;

class FollowButtonClickListener implements View.OnClickListener {

	final FollowUserItemView itemView;

	FollowButtonClickListener(FollowUserItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		if (itemView.mOnUserOperatorListener != null && itemView.mUser != null) {
			itemView.mOnUserOperatorListener.onOperate(itemView.mUser.isFollowed(), itemView.mUser.id);
		}
	}

}
