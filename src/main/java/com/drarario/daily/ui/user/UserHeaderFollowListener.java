/*
 * Connects the user header's operate action to UserInfoFragment.followUser, passing on the user id
 * the header reports unchanged.
 */
package com.drarario.daily.ui.user;

class UserHeaderFollowListener implements UserHeaderView.UserOperatorListener {
    final UserInfoFragment fragment;

    UserHeaderFollowListener(UserInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override  // com.drarario.daily.ui.user.UserHeaderView$UserOperatorListener
    public void onUserOperate(long userId) {
        this.fragment.followUser(userId);
    }
}
