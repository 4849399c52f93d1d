/*
 * Handles a tap on the publish tab, index 1. onTabClick runs before the double-tap check, so a
 * double tap delivers onTabClick twice and onTabDoubleClick once, on the second tap.
 */
package com.drarario.daily.view;

import android.view.View;

class PublishTabClickListener implements View.OnClickListener {
    final TabBarView tabBar;

    PublishTabClickListener(TabBarView tabBarArg) {
        tabBar = tabBarArg;
    }

    @Override
    public void onClick(View v) {
        tabBar.setTabSelected(1);

        if (null != tabBar.mTabItemClickListener) {
            tabBar.mTabItemClickListener.onTabClick(1);
        }
        boolean isDoubleClick = tabBar.isDoubleClick(1);
        if (isDoubleClick) {
            if (null != tabBar.mTabItemClickListener) {
                tabBar.mTabItemClickListener.onTabDoubleClick(1);
            }
        }
    }
}
