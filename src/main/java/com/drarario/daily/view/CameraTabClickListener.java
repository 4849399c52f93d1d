/*
 * Handles a tap on the camera tab by running index -1 through the same select, notify, then
 * double-tap steps as the other tabs. setTabSelected has no case for -1, so no highlight moves and
 * the stored index stays as it was.
 */
package com.drarario.daily.view;

import android.view.View;

class CameraTabClickListener implements View.OnClickListener {
    final TabBarView tabBar;

    CameraTabClickListener(TabBarView tabBarArg) {
        tabBar = tabBarArg;
    }

    @Override
    public void onClick(View v) {
        tabBar.setTabSelected(-1);
        if (null != tabBar.mTabItemClickListener) {
            tabBar.mTabItemClickListener.onTabClick(-1);
        }
        boolean isDoubleClick = tabBar.isDoubleClick(-1);
        if (isDoubleClick) {
            if (null != tabBar.mTabItemClickListener) {
                tabBar.mTabItemClickListener.onTabDoubleClick(-1);
            }
        }
    }
}
