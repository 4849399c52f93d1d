/*
 * Handles clicks on a MessageItemView's avatar and name by opening the user home of the author of
 * that view's current message.
 */
package com.drarario.daily.ui.msg;

import android.view.View;

import com.drarario.daily.AppNavigator;

class MessageAuthorClickListener implements View.OnClickListener {
	final MessageItemView itemView;

	MessageAuthorClickListener(MessageItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		// mMessage stays null until setData accepts a message with a user, so clicks before that
		// are ignored.
		if (itemView.mMessage != null && itemView.mMessage.user != null) {
			AppNavigator.showUserHomeById(itemView.mMessage.user.id, true, false);
		}
	}

}
