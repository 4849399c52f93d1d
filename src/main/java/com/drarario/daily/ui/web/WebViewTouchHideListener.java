/*
 * Hides the fragment's tooltip on every touch event. It returns false, so the touched view still
 * handles the event.
 */
package com.drarario.daily.ui.web;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchHideListener implements View.OnTouchListener {

    final WebViewFragment fragment;

    WebViewTouchHideListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.updateToolTip(false);
        return false;
    }
}
