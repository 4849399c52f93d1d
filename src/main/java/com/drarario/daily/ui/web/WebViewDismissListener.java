/*
 * Closes a progress dialog when a post action finishes and, on success, asks the navigator to
 * refresh the main screen after a delay.
 */
package com.drarario.daily.ui.web;

import android.app.Dialog;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.logic.user.PostActionManager;

class WebViewDismissListener implements PostActionManager.ResultCallback {

    final WebViewFragment fragment;
    final Dialog dialog;

    WebViewDismissListener(WebViewFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean result) {
        // The refresh happens only while the dialog is still showing; if the dialog was already
        // dismissed, the result is ignored.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            if (result) {
                AppNavigator.refreshMainDelayed();
            }
        }
    }
}
