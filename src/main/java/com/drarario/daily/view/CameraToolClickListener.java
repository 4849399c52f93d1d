/*
 * Forwards a tap to the tool bar's onBackClick, passing the bar's left image rather than the
 * tapped view. Nothing happens while no listener is set.
 */
package com.drarario.daily.view;

import android.view.View;

class CameraToolClickListener implements View.OnClickListener {

    final CameraToolTitleBar toolBar;

    CameraToolClickListener(CameraToolTitleBar toolBarArg) {
        toolBar = toolBarArg;
    }

    @Override
    public void onClick(View v) {
        if (null != toolBar.mToolClickListener) {
            toolBar.mToolClickListener.onBackClick(toolBar.mLeftImg);
        }
    }
}
