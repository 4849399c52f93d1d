package com.drarario.daily.logic.message;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.MessageStat;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.user.UserManager;

/**
 * Result of a message-stat request; it is dropped when the user has changed since the request.
 */
class MessageStatCallback implements ApiCallback<MessageStat> {

	final MessageStatManager manager;
	final String token;

	MessageStatCallback(MessageStatManager manager, String token) {
		this.manager = manager;
		this.token = token;
	}

	@Override
	public void onResponse(MessageStat stat) {
		if (stat != null && token.equals(UserManager.getInstance().getSessionToken())) {
			manager.updateMessageStat(stat, true);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.debug("MessageStatManager", "message stat failed: " + error);
	}
}
