/*
 * Finishes a system share for an image post once ImageLoader2 returns the bitmap that
 * ShareManager.shareBySystem asked for. It dismisses the loading dialog, then either shows
 * ShareManager's fetch-failure toast for a null bitmap or saves the bitmap, attaches the saved
 * file to the ACTION_SEND intent that shareBySystem prepared, and opens the system chooser from
 * the given activity.
 */
package com.drarario.daily.logic.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.drarario.daily.ToastHelper;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.dialog.image.ImageLoader2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

class ShareImageCallback implements ImageLoader2.ImageCallback {
    final ShareManager outer;
    final Dialog progressDialog;
    final Intent sendIntent;
    final Activity activity;

    ShareImageCallback(final ShareManager outer, Dialog progressDialog, Intent sendIntent, Activity activity) {
        this.outer = outer;
        this.progressDialog = progressDialog;
        this.sendIntent = sendIntent;
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        if (bitmap == null) {
            ToastHelper.show(outer.fetchFailedMsg);
        } else {
            String filename = "";
            try {
                // The path is cacheDir with ".jpg" appended, so a cacheDir of T/cache_share gives
                // T/cache_share.jpg, next to that name rather than inside a directory.
                filename = ImageLoader2.saveBitmap(outer.cacheDir + ".jpg", false, bitmap);
                if (bitmap != null) {
                    Logger.debug(ShareManager.TAG, "shareImagePostToQQ: filename = " + filename);
                }
                if (bitmap != null) {
                    // The bitmap is recycled only after a save that did not throw, so nothing may
                    // draw it once this callback returns.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If saving threw, filename is still "", the exists and isFile checks fail, and the
            // chooser opens with no stream attached.
            File file = new File(filename);
            if (file != null && file.exists() && file.isFile()) {
                Uri uri = Uri.fromFile(file);
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            sendIntent.setType("image/*");
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(Intent.createChooser(sendIntent, "分享"));
        }
    }

}
