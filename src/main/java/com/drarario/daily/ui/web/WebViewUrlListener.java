/*
 * Stores each title the chrome client reports into the fragment's hotwordIdCache, but only when it
 * comes from the fragment's own webView.
 */
package com.drarario.daily.ui.web;

import android.webkit.WebView;

class WebViewUrlListener implements BaseWebChromeClient.OnTitleReceivedListener {

    final WebViewFragment fragment;

    WebViewUrlListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTitleReceived(WebView view, String title) {
        if (fragment.webView != null && view == fragment.webView) {
            fragment.hotwordIdCache = title;
        }
    }
}
