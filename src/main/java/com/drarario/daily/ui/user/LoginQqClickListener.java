/*
 * Click handler for the QQ login button that calls UserManager.authorize with the FSMain instance
 * and the platform key "qq". If either the instance or the manager is null, the click does
 * nothing.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.FSMain;
import com.drarario.daily.logic.user.UserManager;

class LoginQqClickListener implements View.OnClickListener {
    final LoginFragment fragment;
    final UserManager loginManager;

    LoginQqClickListener(LoginFragment fragment, UserManager loginManager) {
        this.fragment = fragment;
        this.loginManager = loginManager;
    }

    @Override
    public void onClick(View v) {
        if (FSMain.getInstance() != null && loginManager != null) {
            loginManager.authorize(FSMain.getInstance(), "qq");
        }
    }
}
