/*
 * On a share tap, hides the tooltip and then shares the fragment's post through ShareManager, once
 * the view is ready.
 */
package com.drarario.daily.ui.web;

import android.view.View;

import com.drarario.daily.FSMain;
import com.drarario.daily.logic.share.ShareManager;

class WebViewShareClickListener implements View.OnClickListener {

    final WebViewFragment fragment;

    WebViewShareClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.viewReady) {
            return ;
        }

        fragment.updateToolTip(false);
        // The post itself is not checked here and may be null.
        if (fragment.activity != null) {
            ShareManager.getInstance().share(FSMain.getInstance(), fragment.post);
        }
    }
}
