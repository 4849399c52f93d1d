/*
 * Connects the load-status container's retry action to UserLikesFragment.loadData, so the
 * liked-posts list can be requested again after an error.
 */
package com.drarario.daily.ui.user;

import com.drarario.daily.view.LoadStatusContainer;

class UserLikesLoadStatusListener implements LoadStatusContainer.LoadStatusListener {
    final UserLikesFragment fragment;

    UserLikesLoadStatusListener(UserLikesFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override  // com.drarario.daily.view.LoadStatusContainer$LoadStatusListener
    public void onRetry() {
        this.fragment.loadData();
    }
}
