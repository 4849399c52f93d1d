/*
 * Settings-row click handler that opens AppNavigator.showSettings once the fragment's view is
 * ready; unlike most sibling rows, it does not check login state.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.view.SettingsItemView;

class ClearCacheItemClickListener extends SettingsItemView.ItemClickAdapter {
    final UserMainFragment fragment;

    ClearCacheItemClickListener(UserMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMainClick(final View view) {
        if (!fragment.viewReady) {
            return;
        }
        AppNavigator.showSettings();
    }
}
