/*
 * Runs Weibo SSO authorization and keeps the resulting token in a private shared-preferences file
 * for later reads. authorize gives SinaAuthListener the application context, and that listener
 * saves the token through writeAccessToken before it passes the uid and token on. readAccessToken
 * rebuilds a token from the same three keys.
 */
package com.drarario.daily.logic.auth.sina;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.drarario.daily.logic.auth.AuthBase;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * 微博登录：SSO 授权，并把拿到的 access token 保存起来，供之后的微博分享使用。
 */
public class SinaAuth extends AuthBase {

	static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
	static final String REDIRECT_URL = "http://app.example/api?f=callback";
	static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";

	/**
	 * The file name and keys are shared by readAccessToken and writeAccessToken; renaming one side
	 * without the other loses the stored token.
	 */
	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";
	private static final String KEY_UID = "uid";
	private static final String KEY_ACCESS_TOKEN = "access_token";
	private static final String KEY_EXPIRES_TIME = "expires_time";

	/**
	 * 读取保存的 token；从未保存过时返回的 token 为空字符串。
	 */
	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setUid(pref.getString(KEY_UID, ""));
		token.setToken(pref.getString(KEY_ACCESS_TOKEN, ""));
		// If nothing was ever saved, the expiry comes back as 0 along with the empty uid and
		// token.
		token.setExpiresTime(pref.getLong(KEY_EXPIRES_TIME, 0));
		return token;
	}

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		// A null context or token writes nothing, and the previously saved token stays.
		if (context == null || token == null) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// apply writes to disk asynchronously, while readers of the same preferences see the new
		// values at once.
		pref.edit()
				.putString(KEY_UID, token.getUid())
				.putString(KEY_ACCESS_TOKEN, token.getToken())
				.putLong(KEY_EXPIRES_TIME, token.getExpiresTime())
				.apply();
	}

	@Override
	public void authorize(Activity activity, AuthListener listener) {
		AuthInfo authInfo = new AuthInfo(activity, APP_KEY, REDIRECT_URL, SCOPE);
		// Only the application context is handed to the listener, so it keeps no reference to the
		// activity itself.
		new SsoHandler(activity, authInfo).authorize(new SinaAuthListener(activity.getApplicationContext(), listener));
	}
}
