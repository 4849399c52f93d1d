/*
 * Handles a tap on the discover tab, index 2. onTabClick runs before the double-tap check, so a
 * double tap delivers onTabClick twice and onTabDoubleClick once, on the second tap.
 */
package com.drarario.daily.view;

import android.view.View;

class DiscoverTabClickListener implements View.OnClickListener {
    final TabBarView tabBar;

    DiscoverTabClickListener(TabBarView tabBarArg) {
        tabBar = tabBarArg;
    }

    @Override
    public void onClick(View v) {
        tabBar.setTabSelected(2);
        if (null != tabBar.mTabItemClickListener) {
            tabBar.mTabItemClickListener.onTabClick(2);
        }
        boolean isDoubleClick = tabBar.isDoubleClick(2);
        if (isDoubleClick) {
            if (null != tabBar.mTabItemClickListener) {
                tabBar.mTabItemClickListener.onTabDoubleClick(2);
            }
        }
    }
}
