/*
 * Click handler for the filter toggle. It calls onToggleFilterClick on the bar's tool listener and
 * passes the bar's mMenuToggleFilter view rather than the clicked view, and does nothing while no
 * listener is set.
 */
package com.drarario.daily.view;

import android.view.View;

class CameraToolFilterClickListener implements View.OnClickListener {
    CameraToolFilterClickListener(CameraToolTitleBar cameraToolBar) {
        this.cameraToolBar = cameraToolBar;
    }

    final CameraToolTitleBar cameraToolBar;

    @Override
    public void onClick(View v) {
        if (cameraToolBar.mToolClickListener != null) {
            cameraToolBar.mToolClickListener.onToggleFilterClick(cameraToolBar.mMenuToggleFilter);
        }
    }
}
