/*
 * Click handler for the published-works view that opens AppNavigator.showFrameset without reading
 * any state from the fragment.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.AppNavigator;

/**
 * [我的发表] - 点击监听器 - 进入框架页
 *
 */
class PublishV2ClickListener implements View.OnClickListener {
    final UserPublishV2Fragment fragment;

    PublishV2ClickListener(UserPublishV2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppNavigator.showFrameset();
    }

}
