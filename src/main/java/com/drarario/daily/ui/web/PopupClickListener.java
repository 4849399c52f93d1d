/*
 * Click listener that forwards any click to the popup view's operator listener as onClose. It does
 * nothing when no listener is set.
 */
package com.drarario.daily.ui.web;

import android.view.View;

class PopupClickListener implements View.OnClickListener {
    final FSpopupView popupView;

    PopupClickListener(FSpopupView view) {
        popupView = view;
    }

    @Override
    public void onClick(View v) {
        if (popupView.mOnUserOperatorListener != null) {
            popupView.mOnUserOperatorListener.onClose();
        }
    }
}
