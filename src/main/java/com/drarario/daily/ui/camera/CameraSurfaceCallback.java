/*
 * Passes the surface lifecycle on to CameraActivity. When the surface is created, it stores the
 * holder and tries to start the preview. When the surface is destroyed, it clears the holder and
 * stops the preview, leaving the camera open for releaseCamera. Size changes are ignored.
 */
package com.drarario.daily.ui.camera;

import android.view.SurfaceHolder;

/**
 * The preview starts once the surface exists and stops with it.
 */
class CameraSurfaceCallback implements SurfaceHolder.Callback {
    final CameraActivity activity;

    CameraSurfaceCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        activity.surfaceHolder = holder;
        activity.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        activity.surfaceHolder = null;
        // The camera may already have been released by onPause, so it is checked for null first.
        if (activity.camera != null) {
            activity.camera.stopPreview();
        }
    }
}
