/*
 * Listens for retry taps on the fragment's load-status view, keeping a reference to that fragment.
 */
package com.drarario.daily.ui.fans;

import com.drarario.daily.view.LoadStatusContainer;

class RetryListener implements LoadStatusContainer.LoadStatusListener {

    private final FansUsersFragment fragment;

    RetryListener(final FansUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
    }
}
