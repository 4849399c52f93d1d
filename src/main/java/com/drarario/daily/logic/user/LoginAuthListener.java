/*
 * Receives the outcome of third-party authorization. On success it asks UserManager to log in with
 * the platform's open id and access token; on failure it shows a toast.
 */
package com.drarario.daily.logic.user;

import com.drarario.daily.AppContextHolder;
import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.logic.auth.AuthBase;

/**
 * 第三方授权结果：成功后向服务端登录，失败时提示。
 */
class LoginAuthListener implements AuthBase.AuthListener {

	final UserManager manager;

	LoginAuthListener(UserManager manager) {
		this.manager = manager;
	}

	@Override
	public void onAuthComplete(String platform, String openid, String accessToken) {
		manager.login(platform, openid, accessToken);
	}

	@Override
	public void onAuthFailed(String message) {
		// A null or empty message falls back to the generic login-failure string.
		if (message == null || message.length() == 0) {
			message = AppContextHolder.getAppContext().getString(R.string.s_login_fail);
		}
		ToastHelper.show(message);
	}
}
