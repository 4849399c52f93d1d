/*
 * Click handler for the user tab bar's third tab that forwards index 2 to setTabClicked.
 */
package com.drarario.daily.ui.user;

import android.view.View;

class UserTabBarThirdClickListener implements View.OnClickListener {
    final UserTabBarView tabBar;

    UserTabBarThirdClickListener(UserTabBarView view) {
        this.tabBar = view;
    }

    @Override
    public void onClick(View v) {
        this.tabBar.setTabClicked(2);
    }
}
