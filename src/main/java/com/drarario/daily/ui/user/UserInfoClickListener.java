/*
 * When tapped, it passes the header's shown user to AppNavigator.showFansUsers, and does nothing
 * while no user is set.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.AppNavigator;

class UserInfoClickListener implements View.OnClickListener {
    final UserHeaderView headerView;

    UserInfoClickListener(UserHeaderView view) {
        this.headerView = view;
    }

    @Override
    public void onClick(View v) {
        if (headerView.mUser != null) {
            AppNavigator.showFansUsers(headerView.mUser);
        }
    }
}
