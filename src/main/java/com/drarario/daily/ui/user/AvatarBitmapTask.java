/*
 * Applies a loaded avatar bitmap to the avatar view and rounds the view into a circle.
 * AvatarLoadTask posts it through the view, so it runs on the UI thread.
 */
package com.drarario.daily.ui.user;

import android.graphics.Bitmap;

import com.drarario.daily.R;
import com.drarario.daily.dialog.DisplayUtils;
import com.drarario.daily.dialog.Logger;

class AvatarBitmapTask implements Runnable {

    final AvatarLoadTask task;
    final Bitmap bitmap;

    AvatarBitmapTask(AvatarLoadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // A null bitmap means the loader returned nothing, so the default avatar drawable is shown
        // instead.
        if (this.bitmap == null) {
            this.task.avatarView.setImageResource(R.drawable.avatar_default_76);
        } else {
            this.task.avatarView.setImageBitmap(this.bitmap);
        }
        int viewWidth = DisplayUtils.getViewWidth(this.task.avatarView);
        int viewHeight = DisplayUtils.getViewHeight(this.task.avatarView);
        Logger.debug("",  ""  + (viewWidth == viewHeight) + " " + viewWidth + " " + viewHeight);
        // The smaller side sets the radius. A 76 by 80 view gives side 76 and radius 38; an odd
        // side of 75 gives 37.5, which the int cast truncates to 37.
        int sideLength = viewWidth > viewHeight ? viewHeight : viewWidth;

        this.task.avatarView.setCornerRadius((int) (sideLength / 2.0f));
    }
}
