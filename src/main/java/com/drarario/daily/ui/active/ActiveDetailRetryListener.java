/*
 * When retry is pressed in the load-status view, reruns the fragment's first data load through
 * invokeInitData, only while the view is ready.
 */
package com.drarario.daily.ui.active;

import com.drarario.daily.view.LoadStatusContainer;

class ActiveDetailRetryListener implements LoadStatusContainer.LoadStatusListener {

    final ActiveDetailFragment fragment;

    ActiveDetailRetryListener(final ActiveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        if (fragment.viewReady)
            fragment.invokeInitData();
    }
}
