package com.drarario.daily.ui.camera;

import android.graphics.Bitmap;

import com.drarario.daily.dialog.image.ImageLoader2;

/**
 * A bitmap for the editor has loaded: the photo (isFrame null), or a frame or paster image.
 */
class EditorImageCallback implements ImageLoader2.ImageCallback {
    final PhotoProcessStickerEditorActivity activity;
    /**
     * Boxed so that null can stand for the photo: true means a frame, false means a paster.
     */
    final Boolean isFrame;

    EditorImageCallback(PhotoProcessStickerEditorActivity activity, Boolean isFrame) {
        this.activity = activity;
        this.isFrame = isFrame;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // Ignored once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        if (isFrame == null) {
            activity.showPhoto(bitmap);
        } else {
            activity.onMaterialLoaded(bitmap, isFrame);
        }
    }
}
