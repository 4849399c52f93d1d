/*
 * Click handler for the flash button. It calls onFlashLightClick on the bar's tool listener and
 * passes the bar's mMenuFlashLight view rather than the clicked view, and does nothing while no
 * listener is set.
 */
package com.drarario.daily.view;

import android.view.View;

class CameraToolFlashClickListener implements View.OnClickListener {
    CameraToolFlashClickListener(CameraToolTitleBar cameraToolBar) {
        this.cameraToolBar = cameraToolBar;
    }

    final CameraToolTitleBar cameraToolBar;

    @Override
    public void onClick(View v) {
        if (cameraToolBar.mToolClickListener != null) {
            cameraToolBar.mToolClickListener.onFlashLightClick(cameraToolBar.mMenuFlashLight);
        }
    }
}
