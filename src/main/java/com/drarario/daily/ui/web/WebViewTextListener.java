package com.drarario.daily.ui.web;

import com.drarario.daily.ui.LinkDispatcher;

/**
 * Link callback that currently performs no action beyond a null check.
 */
class WebViewTextListener implements LinkDispatcher.LinkListener {

    final WebViewFragment fragment;

    WebViewTextListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLink(String url) {
        if (fragment.danmakuController != null) {
        }
    }
}
