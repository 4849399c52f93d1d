/*
 * Forwards each tab bar item click to the follows fragment, passing the clicked index.
 */
package com.drarario.daily.ui.user;

class FollowsTabListener implements UserFollowsTabBarView.TabBarItemClickListener {

    final UserFollowsFragment fragment;

    FollowsTabListener(UserFollowsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabBarItemClick(int index) {
        this.fragment.switchToIndexAndTab(index, true);
    }
}
