/*
 * Click listener that selects the first tab, index 0, of the follows tab bar.
 */
package com.drarario.daily.ui.user;

import android.view.View;

class FollowsFirstTabClickListener implements View.OnClickListener {

    final UserFollowsTabBarView tabbedPane;

    FollowsFirstTabClickListener(UserFollowsTabBarView tabbedPane) {
        this.tabbedPane = tabbedPane;
    }

    @Override
    public void onClick(View v) {
        tabbedPane.setTabClicked(0);
    }
}
