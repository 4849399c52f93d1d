/*
 * Forwards taps on the view it is attached to into the fragment's doMoreClick, with no readiness
 * check.
 */
package com.drarario.daily.ui.web;

import android.view.View;

class WebViewClickListener implements View.OnClickListener {

    final WebViewFragment fragment;

    WebViewClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v){
        fragment.doMoreClick();
    }
}
