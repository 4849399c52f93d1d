/*
 * Load-status listener for the liked-posts fragment; onRetry is empty, so a retry from the status
 * container starts no reload here.
 */
package com.drarario.daily.ui.user;

import com.drarario.daily.view.LoadStatusContainer;

class LikedEmptyLoadListener implements LoadStatusContainer.LoadStatusListener {
    final UserTabLikedFragment fragment;

    LikedEmptyLoadListener(UserTabLikedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
    }
}
