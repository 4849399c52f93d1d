package com.drarario.daily;

import android.view.View;

/**
 * Hides the debug result image when it is tapped.
 */
class ImageResultClickListener implements View.OnClickListener {
    final ImageResultRunnable runnable;

    ImageResultClickListener(ImageResultRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View view) {
        // Only hides the view; it can be shown again later.
        runnable.imageView.setVisibility(View.GONE);
    }
}
