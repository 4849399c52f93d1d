/*
 * Turns the Weibo SDK's authorization callbacks into one AuthListener call each. On success the
 * token is stored before the listener hears of it, so a share started from onAuthComplete can
 * already read it.
 */
package com.drarario.daily.logic.auth.sina;

import android.content.Context;
import android.os.Bundle;

import com.drarario.daily.R;
import com.drarario.daily.logic.auth.AuthBase;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 微博授权回调：保存 token，再把 uid 和 token 交给登录流程。
 */
class SinaAuthListener implements WeiboAuthListener {

	final Context context;
	final AuthBase.AuthListener listener;

	SinaAuthListener(Context context, AuthBase.AuthListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onComplete(Bundle values) {
		Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
		// A parsed token that lacks a uid or a token string counts as a failure, and nothing is
		// saved.
		if (token == null || token.getUid() == null || token.getToken() == null) {
			listener.onAuthFailed(context.getString(R.string.s_login_fail));
			return;
		}
		SinaAuth.writeAccessToken(context, token);
		listener.onAuthComplete(AuthBase.TYPE_WEIBO, token.getUid(), token.getToken());
	}

	@Override
	public void onWeiboException(WeiboException e) {
		// The exception's details are not passed on; the user sees only the generic failure
		// string.
		listener.onAuthFailed(context.getString(R.string.s_login_fail));
	}

	@Override
	public void onCancel() {
		listener.onAuthFailed(context.getString(R.string.s_login_cancel));
	}
}
