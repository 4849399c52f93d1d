/*
 * Handles the header's follow action. A logged-out user triggers closeActivity with the FSMain
 * instance. Otherwise the post action manager toggles following, and the pre-toggle state goes to
 * the result callback so it can flip it.
 */
package com.drarario.daily.ui.user;

import com.drarario.daily.FSMain;
import com.drarario.daily.api.model.User;
import com.drarario.daily.logic.user.PostActionManager;

class UserHeaderFollowListener2 implements UserHomeHeaderView.UserOperatorListener {
    final UserHomeFragment fragment;


    UserHeaderFollowListener2(UserHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserOperate(User user) {
        if (!fragment.isLoggedIn()) {
            fragment.closeActivity(FSMain.getInstance());
            return;
        }
        if (user != null) {
            boolean following = user.isFollowing();
            PostActionManager.getInstance().toggleUserFollow(following, user.id, new FollowResultCallback2(this, following));
        }
    }

}
