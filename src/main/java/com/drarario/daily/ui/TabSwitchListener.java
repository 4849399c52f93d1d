/*
 * Turns tab bar clicks into MainFragment actions: tabs 0 to 3 select the pager page with the same
 * index, and tab -1 opens the camera with a default configuration.
 */
package com.drarario.daily.ui;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.view.TabBarView;

class TabSwitchListener implements TabBarView.TabItemClickListener {
    final MainFragment fragment;

    TabSwitchListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabClick(int which) {
        // Any other index, such as 4, is ignored.
        switch (which) {
            case 0:
                fragment.jazzyPager.setCurrentItem(0);
                break;
            case 1:
                fragment.jazzyPager.setCurrentItem(1);
                break;
            case 2:
                fragment.jazzyPager.setCurrentItem(2);
                break;
            case 3:
                fragment.jazzyPager.setCurrentItem(3);
                break;
            case -1:
                AppNavigator.openCamera(fragment.getActivity(), null, false,
                        AppNavigator.createDefaultConfiguration());
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabDoubleClick(int which) {
        // Only a double click on tab 1 does anything: it asks the publish fragment, when there is
        // one, to return to the top, passing true. Double clicks on other tabs are ignored.
        switch (which) {
            case 1:
                if (fragment.publishFragment != null) {
                    fragment.publishFragment.notifyReturnTop(true);
                }
                break;
            default:
                break;
        }
    }
}
