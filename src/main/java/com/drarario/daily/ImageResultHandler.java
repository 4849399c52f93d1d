/*
 * Callback for an ImageLoader2 load. It stores the loaded bitmap as the origin image of the
 * ImageProcessor singleton, then dispatches the link config for the stored activity and
 * configuration.
 */
package com.drarario.daily;

import android.app.Activity;
import android.graphics.Bitmap;

import com.drarario.daily.logic.camera.ImageProcessor;
import com.drarario.daily.ui.FSLinkConfig;
import com.drarario.daily.ui.camera.Configuration;
import com.drarario.daily.dialog.image.ImageLoader2;

final class ImageResultHandler implements ImageLoader2.ImageCallback{
    final Activity activity;
    final FSLinkConfig linkConfig;
    final Configuration configuration;

    ImageResultHandler(Activity activity, FSLinkConfig linkConfig, Configuration configuration) {
        this.activity = activity;
        this.linkConfig = linkConfig;
        this.configuration = configuration;
    }
    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // The bitmap is set first, so it is already in ImageProcessor when dispatchLinkConfig
        // runs.
        ImageProcessor.getInstance().setOriginBitmap(bitmap);
        AppNavigator.dispatchLinkConfig(this.activity, this.linkConfig, this.configuration);
    }	
}
