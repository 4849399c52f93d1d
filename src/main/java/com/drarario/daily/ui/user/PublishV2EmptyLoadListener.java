/*
 * Load-status listener for the published-v2 fragment; onRetry is empty, so a retry from the status
 * container starts no reload here.
 */
package com.drarario.daily.ui.user;

import com.drarario.daily.view.LoadStatusContainer;

class PublishV2EmptyLoadListener implements LoadStatusContainer.LoadStatusListener {
    final UserPublishV2Fragment fragment;

    PublishV2EmptyLoadListener(UserPublishV2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
    }
}
