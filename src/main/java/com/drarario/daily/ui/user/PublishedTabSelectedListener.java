/*
 * Tab-bar callback that forwards the selected position to the fragment's switchToTab, with the
 * second argument fixed at true.
 */
package com.drarario.daily.ui.user;

class PublishedTabSelectedListener implements UserPublishedTabBarView.PublishedTabBarItemClickListener {
    final UserPublishV2Fragment fragment;

    PublishedTabSelectedListener(UserPublishV2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabClick(int position) {
        fragment.switchToTab(position, true);
    }
}
