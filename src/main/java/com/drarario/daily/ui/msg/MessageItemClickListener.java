/*
 * Handles a tap on a message row by opening the screen that matches the message type. comment and
 * like open the post's comments, follow opens the sender's user home, and other types are ignored.
 */
package com.drarario.daily.ui.msg;

import android.view.View;

import com.drarario.daily.AppNavigator;

class MessageItemClickListener implements View.OnClickListener {
	final MessageFragment.MessageAdapter adapter;
	final int position;

	MessageItemClickListener(MessageFragment.MessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (!adapter.fragment.viewReady) {
			return;
		}
		// The message is looked up by the bound position at click time, so it comes from the
		// adapter's list as it is then.
		com.drarario.daily.api.model.Message message = adapter.getMessage(position);
		if (message == null) {
			return;
		}
		// 评论
		if ("comment".equals(message.type)) {
			if (message.post != null) {
				AppNavigator.showComments(message.post);
			}
		}
		// 关注
		else if ("follow".equals(message.type)) {
			if (message.user != null) {
				AppNavigator.showUserHomeById(message.user.id, true, false);
			}
		}
		// 喜欢
		else if ("like".equals(message.type)) {
			if (message.post != null) {
				AppNavigator.showComments(message.post);
			}
		}
	}

}
