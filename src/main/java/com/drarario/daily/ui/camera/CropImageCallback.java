package com.drarario.daily.ui.camera;

import android.graphics.Bitmap;

import com.drarario.daily.dialog.image.ImageLoader2;

/**
 * The photo to crop has loaded (null when it could not).
 */
class CropImageCallback implements ImageLoader2.ImageCallback {
    final PhotoCropStickerEditorActivity activity;

    CropImageCallback(PhotoCropStickerEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // Ignored once the activity is finishing. A null bitmap is passed on, and showPhoto
        // handles it.
        if (!activity.isFinishing()) {
            activity.showPhoto(bitmap);
        }
    }
}
