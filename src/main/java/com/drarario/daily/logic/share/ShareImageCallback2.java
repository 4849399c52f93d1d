/*
 * Saves a loaded bitmap as a JPEG named from the manager's cache path and its current post's id.
 * It then passes the file, with the title and summary, to sendToTarget for the chosen share
 * target. A null bitmap ends in the fetch-failed toast instead.
 */
package com.drarario.daily.logic.share;

import android.graphics.Bitmap;

import com.drarario.daily.ToastHelper;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.dialog.image.ImageLoader2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

class ShareImageCallback2 implements ImageLoader2.ImageCallback {

	final ShareManager manager;

	final ShareManager.ShareTarget shareInfo;
	final String title;
	final String summary;

	ShareImageCallback2(ShareManager manager, ShareManager.ShareTarget shareInfo, String title, String summary) {
		this.manager = manager;
		this.shareInfo = shareInfo;
		this.title = title;
		this.summary = summary;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap) {
		if (bitmap == null) {
			ToastHelper.showToast(manager.fetchFailedMsg);
		} else {
			String fileName = "";
			try {
				// For example, with cacheDir "/c/share" and post id 42 the requested file is
				// "/c/share_42.jpg"; the path used afterwards is whatever saveBitmap returns.
				fileName = ImageLoader2.saveBitmap(manager.cacheDir + "_" + manager.currentPost.id + ".jpg", false, bitmap);
				if (bitmap != null) {
					Logger.debug(ShareManager.TAG, "shareImagePostToQQ: filename = " + fileName);
				}
				// The bitmap is recycled after it is saved, so only the file is used from here on.
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			manager.sendToTarget(shareInfo, title, summary, new File(fileName));

		}
	}

}
