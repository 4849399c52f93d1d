/*
 * Load-status listener for the followed-topics fragment; onRetry is empty, so a retry from the
 * status container starts no reload here.
 */
package com.drarario.daily.ui.user;

import com.drarario.daily.view.LoadStatusContainer;

class FollowedEmptyLoadListener implements LoadStatusContainer.LoadStatusListener {
    final UserTabFollowedFragment fragment;

    FollowedEmptyLoadListener(UserTabFollowedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
    }
}
