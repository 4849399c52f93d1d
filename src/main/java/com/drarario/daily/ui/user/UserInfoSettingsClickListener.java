/*
 * Opens the settings screen through AppNavigator whenever its view is tapped, with no viewReady
 * check on the fragment.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.AppNavigator;

class UserInfoSettingsClickListener implements View.OnClickListener {
    final UserInfoFragment fragment;

    UserInfoSettingsClickListener(UserInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        AppNavigator.showSettings();
    }
}
