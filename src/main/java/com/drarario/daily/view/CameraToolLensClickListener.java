/*
 * Click handler for the lens button. It calls onLensClick on the bar's tool listener and passes
 * the bar's mMenuLens view rather than the clicked view, and does nothing while no listener is
 * set.
 */
package com.drarario.daily.view;

import android.view.View;

class CameraToolLensClickListener implements View.OnClickListener {
    CameraToolLensClickListener(CameraToolTitleBar cameraToolBar) {
        this.cameraToolBar = cameraToolBar;
    }

    final CameraToolTitleBar cameraToolBar;

    @Override
    public void onClick(View v) {
        if (cameraToolBar.mToolClickListener != null) {
            cameraToolBar.mToolClickListener.onLensClick(cameraToolBar.mMenuLens);
        }
    }
}
