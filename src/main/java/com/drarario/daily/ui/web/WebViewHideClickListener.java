/*
 * Hides the fragment's tooltip on tap, and does nothing until the fragment's view is ready.
 */
package com.drarario.daily.ui.web;

import android.view.View;

class WebViewHideClickListener implements View.OnClickListener {

    final WebViewFragment fragment;

    WebViewHideClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.viewReady) {
            return ;
        }
        fragment.updateToolTip(false);
    }
}
