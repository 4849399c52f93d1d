/*
 * Click handler for the user tab bar's second tab that forwards index 1 to setTabClicked.
 */
package com.drarario.daily.ui.user;

import android.view.View;

class UserTabBarSecondClickListener implements View.OnClickListener {
    final UserTabBarView tabBar;

    UserTabBarSecondClickListener(UserTabBarView view) {
        this.tabBar = view;
    }

    @Override
    public void onClick(View v) {
        this.tabBar.setTabClicked(1);
    }
}
