/*
 * Click listener on the user header's empty view that opens the messages screen.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.AppNavigator;

class UserHeaderEmptyClickListener implements View.OnClickListener {

    final UserHeaderView headerView;

    UserHeaderEmptyClickListener(UserHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View v) {
        AppNavigator.showMessages();
    }
}
