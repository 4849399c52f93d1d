/*
 * Turns tab-bar clicks in the user home header into navigation: tab 1 opens the header user's
 * follows list and tab 2 opens the fans list. Other tab indexes, and selection changes, do
 * nothing.
 */
package com.drarario.daily.ui.user;

import com.drarario.daily.AppNavigator;

class UserHomeTabListener implements UserHomeTabBarView.OnTabBarItemClickListener {
    final UserHomeHeaderView headerView;

    UserHomeTabListener(UserHomeHeaderView headerView) {
        super();
        this.headerView = headerView;
    }

    @Override  // com.drarario.daily.ui.user.UserHomeTabBarView$OnTabBarItemClickListener
    public void onTabClicked(int tab) {
        // Until the header has a user bound there is nothing to navigate to, so earlier clicks are
        // dropped.
        if(this.headerView.mUser == null) {
            return;
        }

        if(1 == tab) {
            AppNavigator.showUserFollows(this.headerView.mUser);
        }
        else if(2 == tab) {
            AppNavigator.showFansUsers(this.headerView.mUser);
        }
    }

    @Override  // com.drarario.daily.ui.user.UserHomeTabBarView$OnTabBarItemClickListener
    public void onTabSelected(int tab) {
    }
}
