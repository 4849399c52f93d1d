/*
 * Click listener that selects the second tab, index 1, of the follows tab bar.
 */
package com.drarario.daily.ui.user;

import android.view.View;

class FollowsSecondTabClickListener implements View.OnClickListener {

    final UserFollowsTabBarView tabbedPane;

    FollowsSecondTabClickListener(UserFollowsTabBarView tabbedPane) {
        this.tabbedPane = tabbedPane;
    }

    @Override
    public void onClick(View v) {
        tabbedPane.setTabClicked(1);
    }
}
