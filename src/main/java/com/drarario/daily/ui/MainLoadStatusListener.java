/*
 * Retry listener for a MainFragment's load status container; onRetry takes no action.
 */
package com.drarario.daily.ui;

import com.drarario.daily.view.LoadStatusContainer;

class MainLoadStatusListener implements LoadStatusContainer.LoadStatusListener {
    final MainFragment fragment;

    MainLoadStatusListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
    }
}
