/*
 * Forwards follow and unfollow events from PostActionManager to the fragment, which updates the
 * matching row's following flag and redraws the list.
 */
package com.drarario.daily.ui.fans;

import com.drarario.daily.logic.user.PostActionManager;

class FollowChangeCallback extends PostActionManager.EmptyPostActionListener {

    private final FansUsersFragment fragment;

    FollowChangeCallback(final FansUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFollowed(String type, long itemId) {
        fragment.updateFollowState(type, itemId, true);
    }

    @Override
    public void onUnfollowed(String type, long itemId) {
        fragment.updateFollowState(type, itemId, false);
    }
}
