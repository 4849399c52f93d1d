package com.drarario.daily.ui.camera;

import android.hardware.Camera;

/**
 * Hands the JPEG of the shot to the camera screen.
 */
class CameraPictureCallback implements Camera.PictureCallback {
    final CameraActivity activity;

    CameraPictureCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // A picture that arrives after the screen started finishing is dropped, so no file is
        // written and no editor opens.
        if (!activity.isFinishing()) {
            activity.onPictureTaken(data);
        }
    }
}
