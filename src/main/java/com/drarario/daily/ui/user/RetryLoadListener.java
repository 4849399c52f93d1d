/*
 * Connects the load-status container's retry action to the fragment, which calls loadData again
 * when retry is chosen.
 */
package com.drarario.daily.ui.user;

import com.drarario.daily.view.LoadStatusContainer;

class RetryLoadListener implements LoadStatusContainer.LoadStatusListener {
    final UserHomeFragment fragment;


    RetryLoadListener(UserHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadData();
    }

}
