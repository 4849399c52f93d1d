/*
 * Handles the server login reply for one platform. It hands the user and the platform to
 * UserManager only when a session token came back, and otherwise just shows a toast.
 */
package com.drarario.daily.logic.user;

import com.android.volley.VolleyError;
import com.drarario.daily.AppContextHolder;
import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.UserResult;
import com.drarario.daily.api.net.ApiErrors;

/**
 * 服务端登录结果：返回的用户带有会话 token 时登录成功。
 */
class LoginCallback implements ApiCallback<UserResult> {

	final UserManager manager;
	final String platform;

	LoginCallback(UserManager manager, String platform) {
		this.manager = manager;
		this.platform = platform;
	}

	@Override
	public void onResponse(UserResult result) {
		// All four checks must pass. For example, a user returned with an empty token is treated
		// as a failed login, and no session is saved.
		if (result != null && result.user != null && result.user.token != null && result.user.token.length() > 0) {
			ToastHelper.show(AppContextHolder.getAppContext().getString(R.string.s_login_succ));
			manager.onLoginSuccess(result.user, platform);
		} else {
			ToastHelper.show(AppContextHolder.getAppContext().getString(R.string.s_login_fail));
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A network error only shows a toast; the stored session is left as it was.
		ToastHelper.show(ApiErrors.getMessage(error, AppContextHolder.getAppContext()));
	}
}
