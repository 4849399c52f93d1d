/*
 * Handles a tap on the home tab, index 0. onTabClick runs before the double-tap check, so a double
 * tap delivers onTabClick twice and onTabDoubleClick once, on the second tap.
 */
package com.drarario.daily.view;

import android.view.View;

class HomeTabClickListener implements View.OnClickListener {
    final TabBarView tabBar;

    HomeTabClickListener(TabBarView tabBarArg) {
        tabBar = tabBarArg;
    }

    @Override
    public void onClick(View v) {
        tabBar.setTabSelected(0);
        if (null != tabBar.mTabItemClickListener) {
            tabBar.mTabItemClickListener.onTabClick(0);
        }
        boolean isDoubleClick = tabBar.isDoubleClick(0);
        if (isDoubleClick) {
            if (null != tabBar.mTabItemClickListener) {
                tabBar.mTabItemClickListener.onTabDoubleClick(0);
            }
        }
    }
}
