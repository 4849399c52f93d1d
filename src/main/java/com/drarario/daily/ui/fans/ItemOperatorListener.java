/*
 * Handles a row's follow tap. When the fragment reports no login it calls closeActivity with the
 * main instance; otherwise PostActionManager toggles the follow for that user id with a
 * FollowResultCallback.
 */
package com.drarario.daily.ui.fans;

import com.drarario.daily.FSMain;
import com.drarario.daily.logic.user.PostActionManager;

class ItemOperatorListener implements FansUserItemView.OnUserOperatorListener {

    private final FansUsersFragment.UserAdapter userAdapter;

    ItemOperatorListener(final FansUsersFragment.UserAdapter userAdapter) {
        this.userAdapter = userAdapter;
    }

    @Override
    public void onOperate(boolean isFollow, long userId) {
        if (!userAdapter.fragment.isLoggedIn()) {
            userAdapter.fragment.closeActivity(FSMain.getInstance());
        } else {
            PostActionManager.getInstance().toggleUserFollow(isFollow, userId, new FollowResultCallback(this));
        }
    }
}
