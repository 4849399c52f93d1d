/*
 * Starts third-party authorization through the given UserManager when the login button is tapped,
 * with the app's main instance as host and a fixed provider key; the tap is ignored while either
 * one is null.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.FSMain;
import com.drarario.daily.logic.user.UserManager;

class SinaLoginClickListener implements View.OnClickListener {
    final LoginFragment fragment;
    final UserManager loginManager;

    SinaLoginClickListener(LoginFragment fragment, UserManager loginManager) {
        super();
        this.fragment = fragment;
        this.loginManager = loginManager;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        if(FSMain.getInstance() != null && (this.loginManager != null)) {
            this.loginManager.authorize(FSMain.getInstance(), "sina");
        }
    }
}
