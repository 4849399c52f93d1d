/*
 * Load-status listener bound to the follows fragment; its retry callback performs no work.
 */
package com.drarario.daily.ui.user;

import com.drarario.daily.view.LoadStatusContainer;

class FollowsLoadStatusListener implements LoadStatusContainer.LoadStatusListener {

    final UserFollowsFragment fragment;

    FollowsLoadStatusListener(UserFollowsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
    }
}
