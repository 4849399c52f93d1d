/*
 * Opens a user's home page when an avatar in UserAvatarsView is clicked, depending on the view's
 * mFrom mode.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.api.model.User;

class UserAvatarClickListener implements View.OnClickListener {

    final UserAvatarsView view;

    final User user;

    UserAvatarClickListener(UserAvatarsView view, User user) {
        this.view = view;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // mFrom 1 and 2 both open the user's home by id; any other value ignores the click. A null
        // user is ignored in both cases.
        switch (this.view.mFrom) {
            case 1:
                if (this.user != null) {
                    AppNavigator.showUserHomeById(this.user.id, true, false);
                }
                break;
            case 2:
                if (this.user != null) {
                    AppNavigator.showUserHomeById(this.user.id, true, false);
                }
                break;
            default:
                break;
        }
    }
}
