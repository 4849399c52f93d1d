/*
 * Handles the buttons of the delete-confirmation dialog: only the positive button acts, deleting
 * the post the fragment holds, which it reaches through the more-menu listener.
 */
package com.drarario.daily.ui.web;

import android.app.Dialog;

import com.drarario.daily.dialog.DialogUtils;

class WebViewDeleteDialogListener implements DialogUtils.AlertButtonCallback {

    final WebViewMoreMenuListener parent;

    WebViewDeleteDialogListener(WebViewMoreMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPositive(Dialog dialog) {
        // The post is read at click time, so if it was cleared after the dialog opened, nothing is
        // deleted.
        if (parent.fragment.post != null) {
            parent.fragment.deletePost(parent.fragment.post.id);
        }
    }

    @Override
    public void onNeutral(Dialog dialog) {
        // do nothing
    }

    @Override
    public void onNegative(Dialog dialog) {
        // do nothing
    }
}
