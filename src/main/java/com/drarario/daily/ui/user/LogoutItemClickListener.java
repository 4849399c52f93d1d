/*
 * Settings-row click handler that, once the fragment's view is ready, calls closeActivity for a
 * logged-out user and otherwise opens AppNavigator.showMessages.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.FSMain;
import com.drarario.daily.view.SettingsItemView;

class LogoutItemClickListener extends SettingsItemView.ItemClickAdapter {
    final UserMainFragment fragment;

    LogoutItemClickListener(UserMainFragment fragment) {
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
        } else {
            AppNavigator.showMessages();
        }
    }
}
