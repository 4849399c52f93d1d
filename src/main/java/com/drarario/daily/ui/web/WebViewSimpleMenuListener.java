/*
 * Handles picks from the fragment's simple menu and logs each one. Only position 0 acts: it opens
 * the report screen for the shown post's id.
 */
package com.drarario.daily.ui.web;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.dialog.DialogUtils;
import com.drarario.daily.dialog.Logger;

class WebViewSimpleMenuListener implements DialogUtils.OperateCallback {

    final WebViewFragment fragment;

    WebViewSimpleMenuListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOperate(int position, String title) {
        Logger.log("WebViewFragment", "operate onItemClick position = " + position + ", title = " + title);
        switch(position) {
            case 0:
                // 进入举报界面
                if (fragment.post != null) {
                    AppNavigator.showReport(fragment.post.id);
                }
                break;
            default:
                break;
        }
    }
}
