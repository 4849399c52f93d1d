/*
 * Click listener on the published tab's empty view that opens the messages screen.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.AppNavigator;

class PublishedEmptyClickListener implements View.OnClickListener {

    final UserTabPublishedFragment fragment;

    PublishedEmptyClickListener(UserTabPublishedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppNavigator.showMessages();
    }
}
