/*
 * Lazily created singleton that holds the logged-in user; the user's token field is the session.
 * The user is restored from AppPreferences at construction. Login runs from authorize through a
 * platform AuthBase to LoginAuthListener, then login, LoginCallback and onLoginSuccess.
 * refreshSession runs through SessionRefreshCallback to onSessionRefreshed or
 * onSessionRefreshFailed. Each change of user is saved to AppPreferences before listeners are
 * called, and listeners are iterated over a copy so they can add or remove themselves during a
 * callback.
 */
package com.drarario.daily.logic.user;

import android.app.Activity;

import com.drarario.daily.AppContextHolder;
import com.drarario.daily.R;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.User;
import com.drarario.daily.api.model.UserResult;
import com.drarario.daily.config.AppPreferences;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.auth.AuthBase;
import com.drarario.daily.logic.auth.qq.QQAuth;
import com.drarario.daily.logic.auth.sina.SinaAuth;
import com.drarario.daily.logic.auth.wechat.WeChatAuth;

import java.util.ArrayList;

/**
 * 用户管理器<br/>
 * 
 * 1. 当前登录用户和会话 token（保存在 AppPreferences，重启后仍在）<br/>
 * 2. 第三方授权后由服务端换成会话（登录），登出<br/>
 * 3. 用户状态变化通知<br/>
 */
public class UserManager {

	private static final String TAG = UserManager.class.getSimpleName();

	private static UserManager instance;

	/**
	 * 用户状态监听，都在主线程回调
	 */
	public static interface UserStateListener {
		void onUserChanged(User user);

		void onLogout();

		void onLogin(User user);

		void onUserRefreshed(User user);
	}

	private ArrayList<UserStateListener> listeners = new ArrayList<UserStateListener>();

	/** 当前用户，其 token 字段即会话 token；未登录时为 null */
	private User user;
	private String loginType;
	/**
	 * refreshSession sets this, and either refresh callback clears it; it keeps a non-forced
	 * refresh from sending a second request.
	 */
	private boolean refreshing = false;

	private UserManager() {
		loadDebugUser();
	}

	public static synchronized UserManager getInstance() {
		if (instance == null) {
			instance = new UserManager();
		}
		return instance;
	}

	/**
	 * 从 AppPreferences 恢复上次保存的会话。
	 */
	public void loadDebugUser() {
		AppPreferences preferences = AppPreferences.getInstance();
		user = preferences.getUser();
		loginType = preferences.getLoginType();
		Logger.debug(TAG, "loadDebugUser: " + (user == null ? "not logged in" : user.id + " via " + loginType));
	}

	public User getUser() {
		return user;
	}

	public String getSessionToken() {
		return user == null ? null : user.token;
	}

	public boolean isLoggedIn() {
		// A stored user with a null or empty token counts as logged out, although getUser still
		// returns it.
		return user != null && user.token != null && user.token.length() > 0;
	}

	/**
	 * 需要登录的功能是否可用
	 */
	public boolean isFeatureEnabled() {
		return isLoggedIn();
	}

	public boolean isCurrentUser(long userId) {
		// This is false when logged out, even if the ids match.
		return isLoggedIn() && user.id == userId;
	}

	public long getUserId() {
		return user == null ? 0 : user.id;
	}

	public String getAvatar() {
		return user == null ? null : user.avatar;
	}

	public String getDisplayName() {
		return user == null ? null : user.displayName;
	}

	/**
	 * 登录方式：AuthBase.TYPE_QQ / TYPE_WECHAT / TYPE_WEIBO，未登录时为 null
	 */
	public String getLoginType() {
		// loginType stays in the field but is hidden unless there is a session.
		return isLoggedIn() ? loginType : null;
	}

	public int getFollowerCount() {
		return user == null ? 0 : user.fansCnt;
	}

	/**
	 * 粉丝数和关注数的文字
	 */
	public String getFollowStats() {
		return AppContextHolder.getAppContext().getString(R.string.s_user_fans_follow_label,
				getFollowerCount() + "", (user == null ? 0 : user.followCnt) + "");
	}

	public float getPostCount() {
		return user == null ? 0 : user.postCnt;
	}

	public float getFollowingCount() {
		return user == null ? 0 : user.followCnt;
	}

	/**
	 * 第三方授权登录，type 为 "qq"、"wechat" 或 "sina"（"weibo"）。授权成功后由服务端换成会话。
	 */
	public void authorize(Activity activity, String type) {
		AuthBase auth;
		if (AuthBase.TYPE_QQ.equals(type)) {
			auth = new QQAuth();
		} else if (AuthBase.TYPE_WECHAT.equals(type)) {
			auth = WeChatAuth.getInstance();
		} else if ("sina".equals(type) || AuthBase.TYPE_WEIBO.equals(type)) {
			auth = new SinaAuth();
		} else {
			// An unknown type is only logged, so no listener or toast follows.
			Logger.e(TAG, "authorize: unknown type " + type);
			return;
		}
		auth.authorize(activity, new LoginAuthListener(this));
	}

	/**
	 * 用平台的用户标识和 token 向服务端登录
	 */
	void login(String platform, String openid, String accessToken) {
		ApiClient.login(platform, openid, accessToken, new LoginCallback(this, platform));
	}

	/**
	 * 服务端登录成功：保存会话并通知
	 */
	void onLoginSuccess(User newUser, String platform) {
		user = newUser;
		loginType = platform;
		// Saving before notifying means a listener that reads AppPreferences sees the new session.
		AppPreferences.getInstance().saveUser(user);
		AppPreferences.getInstance().saveLoginType(loginType);
		for (UserStateListener listener : new ArrayList<UserStateListener>(listeners)) {
			listener.onLogin(user);
		}
	}

	/**
	 * 登出：通知服务端作废 token，本地会话立即清除。
	 */
	public void logout() {
		// The token is read before clearSession nulls the user. The local session is cleared
		// whatever the server later answers.
		String token = getSessionToken();
		if (token != null) {
			ApiClient.logout(token, new LogoutCallback());
		}
		clearSession();
	}

	/**
	 * 清除本地会话并通知
	 */
	void clearSession() {
		boolean wasLoggedIn = user != null;
		user = null;
		loginType = null;
		AppPreferences.getInstance().saveUser(null);
		AppPreferences.getInstance().saveLoginType(null);
		// Listeners hear onLogout only when a user existed, so a second logout does not notify
		// again, though the preferences are cleared each time.
		if (wasLoggedIn) {
			for (UserStateListener listener : new ArrayList<UserStateListener>(listeners)) {
				listener.onLogout();
			}
		}
	}

	/**
	 * 用服务端的用户信息刷新会话用户；token 失效时清除会话。
	 * 
	 * @param force
	 *            为 false 时，已有刷新请求在进行中则不再请求
	 */
	public void refreshSession(boolean force) {
		// This does nothing when logged out. With force set, a second request goes out even while
		// one is pending, and the first reply to return clears the flag.
		if (!isLoggedIn() || (refreshing && !force)) {
			return;
		}
		refreshing = true;
		// The token is passed to the callback so that a 401 clears only the session it was sent
		// for.
		ApiClient.fetchUser(getSessionToken(), 0, new SessionRefreshCallback(this, getSessionToken()));
	}

	void onSessionRefreshed(User refreshed) {
		refreshing = false;
		// The reply is dropped if the session ended or switched to another user while the request
		// was pending.
		if (refreshed == null || !isLoggedIn() || refreshed.id != user.id) {
			return;
		}
		// When the server's copy carries no token, the current token is kept, so the refresh does
		// not end the session.
		if (refreshed.token == null) {
			refreshed.token = user.token;
		}
		user = refreshed;
		AppPreferences.getInstance().saveUser(user);
		for (UserStateListener listener : new ArrayList<UserStateListener>(listeners)) {
			listener.onUserRefreshed(user);
		}
	}

	void onSessionRefreshFailed() {
		refreshing = false;
	}

	/**
	 * 更新当前用户的信息（其它用户的信息不会被保存）
	 */
	public void updateUser(User newUser) {
		// Only the logged-in user is updated. A null user, a logged-out state or a different id is
		// ignored.
		if (newUser == null || !isLoggedIn() || newUser.id != user.id) {
			return;
		}
		if (newUser.token == null) {
			newUser.token = user.token;
		}
		user = newUser;
		AppPreferences.getInstance().saveUser(user);
		for (UserStateListener listener : new ArrayList<UserStateListener>(listeners)) {
			listener.onUserChanged(user);
		}
	}

	/**
	 * 获取用户信息，uid 为 0 时是 token 对应的当前用户
	 */
	public void fetchUser(String token, long uid, ApiCallback<UserResult> callback) {
		// This passes straight to ApiClient and does not change the session or notify listeners.
		ApiClient.fetchUser(token, uid, callback);
	}

	public void addListener(UserStateListener listener) {
		// Null listeners and listeners already in the list (by equals) are ignored, so each one is
		// called at most once per event.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(UserStateListener listener) {
		if (listener != null) {
			listeners.remove(listener);
		}
	}
}
