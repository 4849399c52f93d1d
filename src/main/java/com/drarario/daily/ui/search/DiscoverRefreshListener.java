/*
 * Routes the status container's retry action to DiscoverFragment.loadData, so tapping retry starts
 * that load again.
 */
package com.drarario.daily.ui.search;

import com.drarario.daily.view.LoadStatusContainer;

class DiscoverRefreshListener implements LoadStatusContainer.LoadStatusListener {

    final DiscoverFragment fragment;

    DiscoverRefreshListener(DiscoverFragment f) {
        this.fragment = f;
    }

    @Override
    public void onRetry() {
        this.fragment.loadData();
    }
}
