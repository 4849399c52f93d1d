package com.drarario.daily.ui.photopicker;

import android.view.View;

/**
 * A tap on a picture closes the preview.
 */
class PhotoClickListener implements View.OnClickListener {

    final PhotoPreviewActivity activity;

    PhotoClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This listener is set on every page's image, so a tap on any picture closes the whole
        // preview.
        activity.finishWithAnimation();
    }
}
