/*
 * Settings-row click handler that, once the view is ready, calls FeedbackManager.sync and then
 * opens the feedback settings screen.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.logic.setting.FeedbackManager;
import com.drarario.daily.view.SettingsItemView;

class SettingsSaveClickListener extends SettingsItemView.ItemClickAdapter {
    final UserMainFragment fragment;

    SettingsSaveClickListener(UserMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMainClick(final View view) {
        if (!fragment.viewReady) {
            return;
        }
        // No login check applies here, unlike most sibling rows.
        FeedbackManager.getInstance().sync();
        AppNavigator.showSettingsFeedback();
    }
}
