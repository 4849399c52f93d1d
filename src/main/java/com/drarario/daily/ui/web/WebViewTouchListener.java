/*
 * Any touch hides the fragment's tooltip, and returning false leaves the event for the view to
 * handle, as WebViewTouchHideListener does.
 */
package com.drarario.daily.ui.web;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener {

    final WebViewFragment fragment;

    WebViewTouchListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.updateToolTip(false);
        return false;
    }
}
