package com.drarario.daily.ui.web;

import com.drarario.daily.ui.LinkDispatcher;

/**
 * Link callback of the page: a link the dispatcher hands on (triggerDanmu) turns the danmaku on.
 */
class WebViewTextListener implements LinkDispatcher.LinkListener {

    final WebViewFragment fragment;

    WebViewTextListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLink(String url) {
        if (fragment.danmakuController != null) {
            fragment.danmakuController.start(new WebViewRefreshListener(fragment));
        }
    }
}
