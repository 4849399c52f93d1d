/*
 * Handles the operate bar's buttons on the page: write a comment, view comments, share, like and
 * danmaku. Each handler returns at once until the fragment's view is ready. After that it logs,
 * then either acts itself or hands off to the fragment.
 */
package com.drarario.daily.ui.web;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.FSMain;
import com.drarario.daily.dialog.DialogUtils;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.share.ShareManager;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.danmaku.v2.DanmakuManager;
import com.drarario.daily.view.OperateItemBar;

class WebViewOperateBarListener extends OperateItemBar.EmptyBarItemClickListener {

    final WebViewFragment fragment;

    WebViewOperateBarListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommentRequestClick() {
        if (!fragment.viewReady) {
            return;
        }
        Logger.log("WebViewFragment", "onCommentRequestClick");
        MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null) {
            // A user who is not logged in gets closeActivity instead of the comment dialog. With
            // no MainFragment instance, nothing happens.
            if (!mainFragment.isLoggedIn()) {
                mainFragment.closeActivity(FSMain.getInstance());
            } else {
                if (fragment.post != null) {
                    // This page's danmaku controller is set as the manager's callback before the
                    // dialog opens, so the manager reports to this page.
                    DanmakuManager.getInstance().setCallback(fragment.danmakuController);
                    DialogUtils.showCommentDialog(FSMain.getInstance(), fragment.post);
                }
            }
        }
    }

    @Override
    public void onCommentClick() {
        if (!fragment.viewReady) {
            return;
        }
        Logger.log("WebViewFragment", "onCommentClick");
        if (fragment.post != null) {
            AppNavigator.showComments(fragment.post);
        }
    }

    @Override
    public void onShareClick() {
        if (!fragment.viewReady) {
            return;
        }
        Logger.log("WebViewFragment", "onShareClick");
        // Only the activity is checked; the post is passed as it is and may be null.
        if (fragment.activity != null) {
            ShareManager.getInstance().share(FSMain.getInstance(), fragment.post);
        }
    }

    @Override
    public void onLikeClick() {
        if (!fragment.viewReady) {
            return;
        }
        fragment.doLikeClick();
    }

    @Override
    public void onDanmakuClick() {
        if (!fragment.viewReady) {
            return;
        }
        fragment.doDanmakuClick();
    }
}
