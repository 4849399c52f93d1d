/*
 * Header user-operation handler that, once the fragment's view is ready, calls closeActivity when
 * no one is logged in; for a logged-in user it does nothing.
 */
package com.drarario.daily.ui.user;

import com.drarario.daily.FSMain;
import com.drarario.daily.api.model.User;

/**
 * 用户操作监听器 - 供 HeaderView 进行事件绑定使用
 *
 */
class HeaderUserListener implements UserMainHeaderView.UserOperatorListener {
	final UserMainFragment fragment;

    HeaderUserListener(UserMainFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onUserOperate(User user) {
		if (fragment.viewReady) {
			final boolean loggedIn = fragment.isLoggedIn();
			if (!loggedIn) {
                fragment.closeActivity(FSMain.getInstance());
			}
		}
	}
}
