/*
 * A retry from the load-status container first shows its loading state, then asks the fragment to
 * refresh the page.
 */
package com.drarario.daily.ui.web;

import com.drarario.daily.view.LoadStatusContainer;

class WebViewLoadRetryListener implements LoadStatusContainer.LoadStatusListener {

    final WebViewFragment fragment;

    WebViewLoadRetryListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadStatusContainer.onLoadding();
        fragment.requestRefresh();
    }
}
