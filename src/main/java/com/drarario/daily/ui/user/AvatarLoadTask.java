/*
 * Debounced task that loads one user's avatar bitmap and hands it to AvatarBitmapTask for display.
 */
package com.drarario.daily.ui.user;

import android.graphics.Bitmap;

import com.drarario.daily.api.model.User;
import com.drarario.daily.logic.image.display.AvatarImageLoader;
import com.drarario.daily.logic.task.DebouncedTask;
import com.drarario.daily.view.image.RoundedImageView;

class AvatarLoadTask extends DebouncedTask {

    final UserAvatarsView view;

    final User user;

    final RoundedImageView avatarView;

    AvatarLoadTask(UserAvatarsView view, User user, RoundedImageView avatarView) {
        this.view = view;
        this.user = user;
        this.avatarView = avatarView;
    }

    @Override
    protected void execute() {
        // The loader may return null; AvatarBitmapTask then falls back to the default drawable.
        Bitmap avatorBm = AvatarImageLoader.loadBitmap(this.user.avatar);
        // Posting through the view, even with zero delay, queues the view update on the UI thread,
        // whatever thread execute ran on.
        this.avatarView.postDelayed(new AvatarBitmapTask(this, avatorBm), 0);
    }
}
