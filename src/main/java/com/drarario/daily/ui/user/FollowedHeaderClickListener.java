/*
 * Click handler on the followed-tab header that opens AppNavigator.showFollowUsers for the
 * header's user.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.AppNavigator;

class FollowedHeaderClickListener implements View.OnClickListener {
    final UserTabFollowedHeaderView headerView;

    FollowedHeaderClickListener(UserTabFollowedHeaderView view) {
        this.headerView = view;
    }

    @Override
    public void onClick(View v) {
        if (this.headerView.mUser != null) {
            AppNavigator.showFollowUsers(this.headerView.mUser);
        }
    }
}
