/*
 * Shoot-button click handler that reports an Umeng event and then opens the camera from the
 * fragment's activity with AppNavigator's default configuration.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.logic.analytics.UmengReporter;
import com.drarario.daily.ui.camera.Configuration;

/** 拍摄按钮点击 */
class PublishShootClickListener implements View.OnClickListener {
    final UserPublishFragment fragment;

    PublishShootClickListener(UserPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The event is reported even when the activity is null and the camera is not opened.
        UmengReporter.onEvent("Action_ButtonClick_BaozhaoShoot");
        if(fragment.activity != null) {
            final Configuration defaultConfig = AppNavigator.createDefaultConfiguration();
            AppNavigator.openCamera(fragment.activity, null, true, defaultConfig);
        }
    }
}
