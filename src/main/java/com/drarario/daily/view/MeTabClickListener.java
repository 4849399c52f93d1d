/*
 * Handles a tap on the me tab, index 3. onTabClick runs before the double-tap check, so a double
 * tap delivers onTabClick twice and onTabDoubleClick once, on the second tap.
 */
package com.drarario.daily.view;

import android.view.View;

class MeTabClickListener implements View.OnClickListener {
    final TabBarView tabBar;

    MeTabClickListener(TabBarView tabBarArg) {
        tabBar = tabBarArg;
    }

    @Override
    public void onClick(View v) {
        tabBar.setTabSelected(3);
        if (null != tabBar.mTabItemClickListener) {
            tabBar.mTabItemClickListener.onTabClick(3);
        }
        boolean isDoubleClick = tabBar.isDoubleClick(3);
        if (isDoubleClick) {
            if (null != tabBar.mTabItemClickListener) {
                tabBar.mTabItemClickListener.onTabDoubleClick(3);
            }
        }
    }
}
