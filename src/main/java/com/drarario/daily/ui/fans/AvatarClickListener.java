/*
 * Opens the home screen of the user bound to a fans-list row when that row's avatar is tapped.
 */
package com.drarario.daily.ui.fans;

import android.view.View;

import com.drarario.daily.AppNavigator;

class AvatarClickListener implements View.OnClickListener {
    private final FansUserItemView itemView;

    AvatarClickListener(final FansUserItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // mUser stays null until setData receives a non-null user, so early taps do nothing.
        if (itemView.mUser != null) {
            AppNavigator.showUserHomeById(itemView.mUser.id, true, false);
        }
    }
}
