/*
 * Handles a long press on the camera tab. It opens the test fragment only when AppConfig.DEBUG is
 * set.
 */
package com.drarario.daily.view;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.AppConfig;

class CameraTabLongClickListener implements View.OnLongClickListener {
    final TabBarView tabBar;

    CameraTabLongClickListener(TabBarView tabBarArg) {
        tabBar = tabBarArg;
    }

    @Override
    public boolean onLongClick(View v) {
        if (AppConfig.DEBUG) {
            AppNavigator.showTestFragment();
        }
        // Returning true consumes the press, so Android does not also run the tab's ordinary click
        // after it.
        return true;
    }
}
