/*
 * Click listener for the error entrance fragment; any click exits the app through
 * FSApplication.exitApp.
 */
package com.drarario.daily;

import android.view.View;

class ErrorEntranceClickListener implements View.OnClickListener {
    final ErrorEntranceFragment fragment;

    ErrorEntranceClickListener(ErrorEntranceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FSApplication.exitApp();
    }
}
