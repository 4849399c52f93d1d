/*
 * Settings-row click handler that, once the view is ready, calls closeActivity for a logged-out
 * user or opens AppNavigator.showUserLikes for the current user.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.FSMain;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.view.SettingsItemView;

class MessageItemClickListener extends SettingsItemView.ItemClickAdapter {
    final UserMainFragment fragment;

    MessageItemClickListener(UserMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMainClick(final View view) {
        if (!fragment.viewReady) {
            return;
        }
        final boolean loggedIn = fragment.isLoggedIn();
        if (!loggedIn) {
            fragment.closeActivity(FSMain.getInstance());
        } else if (UserManager.getInstance().getUser() != null) {
            AppNavigator.showUserLikes(UserManager.getInstance().getUser());
        }
    }
}
