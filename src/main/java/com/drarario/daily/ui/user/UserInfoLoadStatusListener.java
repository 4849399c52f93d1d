/*
 * Lets the load-status container's retry action run UserInfoFragment.loadUserInfo again, so a
 * failed user load can be requested anew from the error view.
 */
package com.drarario.daily.ui.user;

import com.drarario.daily.view.LoadStatusContainer;

class UserInfoLoadStatusListener implements LoadStatusContainer.LoadStatusListener {
    final UserInfoFragment fragment;

    UserInfoLoadStatusListener(UserInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override  // com.drarario.daily.view.LoadStatusContainer$LoadStatusListener
    public void onRetry() {
        this.fragment.loadUserInfo();
    }
}
