/*
 * Share-dialog callback for an activity. Three options start a UserManager authorization with
 * their own fixed key; the other three have empty bodies.
 */
package com.drarario.daily;

import android.app.Activity;

import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.dialog.DialogUtils;

final class ShareDialogListener implements DialogUtils.ShareLoginCallback {
    final Activity activity;

    ShareDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFriendShare() {
    }

    @Override
    public void onWeixin() {
        // Each key string goes to UserManager.authorize unchanged, together with the stored
        // activity.
        UserManager.getInstance().authorize(activity, "wechat");
    }

    @Override
    public void onWeibo() {
        UserManager.getInstance().authorize(activity, "sina");
    }

    @Override
    public void onQzone() {
    }

    @Override
    public void onQq() {
        UserManager.getInstance().authorize(activity, "qq");
    }

    @Override
    public void onCopyLink() {
    }
}
