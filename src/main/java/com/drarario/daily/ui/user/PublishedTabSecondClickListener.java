/*
 * Click handler for the published tab bar's second tab that forwards index 1 to setTabClicked.
 */
package com.drarario.daily.ui.user;

import android.view.View;

class PublishedTabSecondClickListener implements View.OnClickListener {
    final UserPublishedTabBarView tabBar;

    PublishedTabSecondClickListener(UserPublishedTabBarView view) {
        this.tabBar = view;
    }

    @Override
    public void onClick(View v) {
        this.tabBar.setTabClicked(1);
    }
}
