/*
 * Redraws the fragment's post info each time the danmaku controller reports an update.
 */
package com.drarario.daily.ui.web;

import com.drarario.daily.ui.danmaku.DanmakuOperateCallback;

class WebViewRefreshListener implements DanmakuOperateCallback {

    final WebViewFragment fragment;

    WebViewRefreshListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDanmakuUpdate() {
        fragment.refreshPostInfo();
    }
}
