/*
 * User-state listener that routes login, logout, profile-change and refresh events to the
 * fragment's updateUser.
 */
package com.drarario.daily.ui.user;

import com.drarario.daily.api.model.User;
import com.drarario.daily.logic.user.UserManager;

// 当用户登录、登出、信息改变时更新 Fragment 页面的用户状态
class UserMainUserListener implements UserManager.UserStateListener {
	final UserMainFragment fragment;

    UserMainUserListener(UserMainFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onUserChanged(final User user) {
		fragment.updateUser(user);
	}

	@Override
	public void onLogout() {
		fragment.updateUser(null);
	}

	@Override
	public void onLogin(final User user) {
		fragment.updateUser(user);
	}

	@Override
	public void onUserRefreshed(final User user) {
		fragment.updateUser(user);
	}
}
