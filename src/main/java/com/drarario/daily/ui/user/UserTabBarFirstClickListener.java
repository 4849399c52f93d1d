/*
 * Click handler for the user tab bar's first tab that forwards index 0 to setTabClicked.
 */
package com.drarario.daily.ui.user;

import android.view.View;

class UserTabBarFirstClickListener implements View.OnClickListener {
    final UserTabBarView tabBar;

    UserTabBarFirstClickListener(UserTabBarView view) {
        this.tabBar = view;
    }

    @Override
    public void onClick(View v) {
        this.tabBar.setTabClicked(0);
    }
}
