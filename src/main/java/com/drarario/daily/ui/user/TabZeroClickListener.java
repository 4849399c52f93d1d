/*
 * Forwards a tap on its view to UserHomeTabBarView as tab index 0, so the tab bar itself decides
 * what selecting that tab means.
 */
package com.drarario.daily.ui.user;

import android.view.View;

class TabZeroClickListener implements View.OnClickListener {
    final UserHomeTabBarView tabBar;

    TabZeroClickListener(UserHomeTabBarView tabBar) {
        super();
        this.tabBar = tabBar;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        this.tabBar.setTabClicked(0);
    }
}
