package com.drarario.daily.logic.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.UserResult;

/**
 * 刷新会话用户的结果；服务端回答 401 说明 token 已失效，清除本地会话。
 */
class SessionRefreshCallback implements ApiCallback<UserResult> {

	final UserManager manager;
	final String token;

	SessionRefreshCallback(UserManager manager, String token) {
		this.manager = manager;
		this.token = token;
	}

	@Override
	public void onResponse(UserResult result) {
		// A null result reaches the manager as a null user, which it ignores.
		manager.onSessionRefreshed(result == null ? null : result.user);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The in-flight flag is cleared on any error, so a later refresh can go out.
		manager.onSessionRefreshFailed();
		// Only the session that was refreshed is dropped, not one made by a login in between.
		if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401
				&& token.equals(manager.getSessionToken())) {
			manager.clearSession();
		}
	}
}
