/*
 * Adapts the QQ SDK's login callback to AuthListener, so that success, an SDK error and a user
 * cancel each end in exactly one listener call.
 */
package com.drarario.daily.logic.auth.qq;

import com.drarario.daily.AppContextHolder;
import com.drarario.daily.R;
import com.drarario.daily.logic.auth.AuthBase;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ 授权回调：ret 为 0 时从返回的 JSON 里取 openid 和 access_token。
 */
class QQLoginListener implements IUiListener {

	final AuthBase.AuthListener listener;

	QQLoginListener(AuthBase.AuthListener listener) {
		this.listener = listener;
	}

	@Override
	public void onComplete(Object response) {
		// A response that is not a JSONObject, null included, skips straight to the failure call
		// below.
		if (response instanceof JSONObject) {
			JSONObject json = (JSONObject) response;
			String openid = json.optString("openid");
			String accessToken = json.optString("access_token");
			// optInt falls back to -1 and optString to an empty string, so a missing field fails
			// this check instead of throwing; for example, ret 0 with no access_token still
			// reports failure.
			if (json.optInt("ret", -1) == 0 && openid.length() > 0 && accessToken.length() > 0) {
				listener.onAuthComplete(AuthBase.TYPE_QQ, openid, accessToken);
				return;
			}
		}
		listener.onAuthFailed(AppContextHolder.getAppContext().getString(R.string.s_login_fail));
	}

	@Override
	public void onError(UiError e) {
		listener.onAuthFailed(e.errorMessage);
	}

	@Override
	public void onCancel() {
		listener.onAuthFailed(AppContextHolder.getAppContext().getString(R.string.s_login_cancel));
	}
}
