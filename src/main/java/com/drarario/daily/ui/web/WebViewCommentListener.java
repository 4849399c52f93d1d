/*
 * Receives loaded comments through the danmaku callback and passes them to the fragment's danmaku
 * controller, tagged with the fragment's name as their source.
 */
package com.drarario.daily.ui.web;

import com.drarario.daily.api.model.Comments;
import com.drarario.daily.ui.danmaku.DanmakuCommentCallback;

class WebViewCommentListener implements DanmakuCommentCallback {

    final WebViewFragment fragment;

    WebViewCommentListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommentsLoaded(Comments comments) {
        fragment.danmakuController.addComments("WebViewFragment", comments);
    }
}
