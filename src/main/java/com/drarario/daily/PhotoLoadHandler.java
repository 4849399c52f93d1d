/*
 * Callback for loading a chosen photo. On a null bitmap it shows a failure toast. Otherwise it
 * logs the size, stores the bitmap as the origin image of the given ImageProcessor, tells
 * AlbumChooserManager that the choice is finished, and opens photo editing with the same uri and
 * crop flag.
 */
package com.drarario.daily;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.drarario.daily.logic.camera.AlbumChooserManager;
import com.drarario.daily.logic.camera.ImageProcessor;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.dialog.image.ImageLoader2;

final class PhotoLoadHandler implements ImageLoader2.ImageCallback {
    final ImageProcessor camera;
    final Activity activity;
    final Uri uri;
    final boolean crop;

    PhotoLoadHandler(ImageProcessor camera, Activity activity, Uri uri, boolean crop) {
        this.camera = camera;
        this.activity = activity;
        this.uri = uri;
        this.crop = crop;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // A null bitmap gets only the toast; nothing is stored and no screen opens.
        if (bitmap == null) {
            ToastHelper.showToast(R.string.s_dialog_image_create_failed);
        } else {
            if(bitmap != null) {
                // The log shows height*width; for example, a bitmap 1080 high and 1920 wide logs
                // 1080*1920.
                Logger.debug(AppNavigator.TAG, "origin imageload OK - h*w = " + bitmap.getHeight() + "*"
                        + bitmap.getWidth());
            }
            // The bitmap is stored before the editor is launched, so it is already in the
            // processor when launchPhotoEdit runs.
            this.camera.setOriginBitmap(bitmap);
            AlbumChooserManager.getInstance().notifyImageChooseFinished();
            AppNavigator.launchPhotoEdit(this.activity, this.uri, this.crop);
        }
    }
}
