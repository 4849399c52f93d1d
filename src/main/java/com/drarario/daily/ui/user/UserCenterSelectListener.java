/*
 * Keeps the user center fragment in step with the logged-in user.
 */
package com.drarario.daily.ui.user;

import com.drarario.daily.api.model.User;
import com.drarario.daily.logic.user.UserManager;

class UserCenterSelectListener implements UserManager.UserStateListener {

    final UserCenterFragment fragment;

    UserCenterSelectListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserChanged(User user) {
        // Login and user changes show the new user; logout shows null; a refresh changes nothing.
        this.fragment.showUser(user);
    }

    @Override
    public void onLogout() {
        this.fragment.showUser(null);
    }

    @Override
    public void onLogin(User user) {
        this.fragment.showUser(user);
    }

    @Override
    public void onUserRefreshed(User user) {
    }
}
