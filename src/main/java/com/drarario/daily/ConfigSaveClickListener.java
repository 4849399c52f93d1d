/*
 * Handles the configuration save click: logs the user out, saves the checked option, calls
 * FSApplication.exitApp, then posts an EmptyRunnable to a new UiHandler 600 ms later.
 */
package com.drarario.daily;

import android.view.View;

import com.drarario.daily.handler.UiHandler;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.config.AppPreferences;

class ConfigSaveClickListener implements View.OnClickListener {
    final ConfigurationFragment fragment;

    ConfigSaveClickListener(ConfigurationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        UserManager.getInstance().logout();
        // optionChecked is kept current by ConfigCheckedListener.
        AppPreferences.getInstance().saveOption(fragment.optionChecked);
        FSApplication.exitApp();

        new UiHandler().postDelayed(new EmptyRunnable(this), 600L);
    }
}
