/*
 * Touch listener that returns false for every event, so no touch is consumed and the view's normal
 * touch handling still runs.
 */
package com.drarario.daily.ui.web;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
    final FSpopupView popupView;

    PopupTouchListener(FSpopupView view) {
        popupView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
