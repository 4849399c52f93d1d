/*
 * Retry listener kept with a DiscoverSearchFragment. A retry from the status container returns
 * without starting any request.
 */
package com.drarario.daily.ui.search;

import com.drarario.daily.view.LoadStatusContainer;

class SearchRefreshListener implements LoadStatusContainer.LoadStatusListener {

    final DiscoverSearchFragment fragment;

    SearchRefreshListener(DiscoverSearchFragment f) {
        this.fragment = f;
    }

    @Override
    public void onRetry() {

    }
}
