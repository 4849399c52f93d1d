/*
 * Retries the active list's load by showing the loading state first and then asking the fragment
 * for data again.
 */
package com.drarario.daily.ui.active;

import com.drarario.daily.view.LoadStatusContainer;

class ActiveFragmentLoadStatusListener implements LoadStatusContainer.LoadStatusListener {

    final ActiveFragment fragment;

    ActiveFragmentLoadStatusListener(final ActiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.showLoading();
        fragment.loadData();
    }

}
