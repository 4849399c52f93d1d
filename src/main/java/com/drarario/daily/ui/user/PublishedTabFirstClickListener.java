/*
 * Click handler for the published tab bar's first tab that forwards index 0 to setTabClicked.
 */
package com.drarario.daily.ui.user;

import android.view.View;

class PublishedTabFirstClickListener implements View.OnClickListener {
    final UserPublishedTabBarView tabBar;

    PublishedTabFirstClickListener(UserPublishedTabBarView view) {
        this.tabBar = view;
    }

    @Override
    public void onClick(View v) {
        this.tabBar.setTabClicked(0);
    }
}
