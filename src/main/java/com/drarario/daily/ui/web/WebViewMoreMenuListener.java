/*
 * Handles picks from the fragment's more menu. Only position 0 does anything: it opens a
 * delete-confirmation alert, and WebViewDeleteDialogListener handles that alert's buttons.
 */
package com.drarario.daily.ui.web;

import com.drarario.daily.R;
import com.drarario.daily.dialog.DialogUtils;
import com.drarario.daily.dialog.Logger;

class WebViewMoreMenuListener implements DialogUtils.OperateCallback{

    final WebViewFragment fragment;

    WebViewMoreMenuListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOperate(int position, String title) {
        Logger.log("WebViewFragment", "operate onItemClick position = " + position + ", title = " + title);
        switch(position) {
            case 0:
                // 删除
                if (fragment.viewReady && fragment.activity != null) {
                    DialogUtils.showAlertDialog(fragment.activity, 2, fragment.getString(R.string.s_msg_delete_post), true, new WebViewDeleteDialogListener(this));
                }
                break;
            default:
                break;
        }
    }
}
