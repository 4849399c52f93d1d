/*
 * Runnable that shows a result bitmap. It acts only if the activity is still active and both the
 * view and the bitmap are non-null.
 */
package com.drarario.daily;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class ImageResultRunnable implements Runnable {
    final BaseFragmentActivity activity;
    final ImageView imageView;
    final Bitmap bitmap;
    final String logTag;
    final String detail;

    ImageResultRunnable(BaseFragmentActivity a, ImageView iv, Bitmap bp, String tag, String d) {
        activity = a;
        imageView = iv;
        bitmap = bp;
        logTag = tag;
        detail = d;
    }

    @Override
    public void run() {
        if (activity.isActive && imageView != null && bitmap != null) {
            // The click listener gets this runnable, so it can reach the activity, bitmap and
            // detail.
            imageView.setOnClickListener(new ImageResultClickListener(this));
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(bitmap);
            // The toast text is the tag, ".showResult -> ", the detail, then height*width; for
            // example, a bitmap 480 high and 640 wide ends the text with 480*640.
            ToastHelper.showDebugToast(logTag + ".showResult -> \n " + detail + "\n" + bitmap.getHeight() + "*"
                    + bitmap.getWidth());
        }
    }
}
