/*
 * Records the tab the user tab bar selects in the static UserInfoFragment.page, which
 * UserTabsSetupRunnable later passes to setPage. Clicks on tabs are ignored.
 */
package com.drarario.daily.ui.user;

class UserTabBarListener implements UserTabBarView.UserTabBarItemClickListener {
    final UserInfoFragment fragment;

    UserTabBarListener(UserInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override  // com.drarario.daily.ui.user.UserTabBarView$UserTabBarItemClickListener
    public void onTabClicked(int index) {
    }

    @Override  // com.drarario.daily.ui.user.UserTabBarView$UserTabBarItemClickListener
    public void onTabSelected(int index) {
        // The field is static, so every UserInfoFragment shares the choice and it outlives this
        // instance.
        UserInfoFragment.page = index;
    }
}
