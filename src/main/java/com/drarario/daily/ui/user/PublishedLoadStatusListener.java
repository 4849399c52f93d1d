/*
 * Load-status listener bound to the published fragment; retry does nothing here.
 */
package com.drarario.daily.ui.user;

import com.drarario.daily.view.LoadStatusContainer;

class PublishedLoadStatusListener implements LoadStatusContainer.LoadStatusListener {

    final UserTabPublishedFragment fragment;

    PublishedLoadStatusListener(UserTabPublishedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
    }
}
