/*
 * Turns a loaded bitmap into a JPEG file under the manager's cache path, then launches
 * QQShareActivity to share it to QQ as a local image, with the title, summary and target URL given
 * at construction. A null bitmap, or a file name that is still empty after saving, ends in the
 * manager's fetch-failed toast instead.
 */
package com.drarario.daily.logic.share;

import android.content.Intent;
import android.graphics.Bitmap;

import com.drarario.daily.ToastHelper;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.dialog.StringUtils;
import com.drarario.daily.dialog.image.ImageLoader2;
import com.drarario.daily.logic.share.qq.QQShareActivity;
import com.tencent.connect.share.QQShare;

import java.io.FileNotFoundException;
import java.io.IOException;

class QQShareImageCallback implements ImageLoader2.ImageCallback {

	final ShareManager manager;

	final String title;
	final String summary;
	final String targetUrl;

	QQShareImageCallback(ShareManager manager, String title, String summary, String targetUrl) {
		this.manager = manager;
		this.title = title;
		this.summary = summary;
		this.targetUrl = targetUrl;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap) {
		if (bitmap == null) {
			ToastHelper.showToast(manager.fetchFailedMsg);
		} else {
			// The empty start value matters: if saving throws, fileName stays empty and the check
			// below shows the failure toast.
			String fileName = "";
			try {
				fileName = ImageLoader2.saveBitmap(manager.cacheDir + ".jpg", false, bitmap);
				if (bitmap != null) {
					fileName = ImageLoader2.saveBitmap(fileName, bitmap, 100);
					Logger.debug(ShareManager.TAG, "shareImagePostToQQ: filename = " + fileName);
				}
				// Recycling frees the bitmap's pixel memory once it is on disk, so the bitmap must
				// not be used after this point.
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (StringUtils.isEmpty(fileName)) {
				ToastHelper.showToast(manager.fetchFailedMsg);
			} else {
				Intent intent = new Intent();
				intent.setClass(manager.context, QQShareActivity.class);
				// startActivity needs this flag when the context is not an Activity, which is why
				// it is set before launching through manager.context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(QQShareActivity.EXTRA_SHARE_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
				intent.putExtra(QQShareActivity.EXTRA_TITLE, title);
				intent.putExtra(QQShareActivity.EXTRA_SUMMARY, summary);
				intent.putExtra(QQShareActivity.EXTRA_IMAGE_URL, fileName);
				intent.putExtra(QQShareActivity.EXTRA_TARGET_URL, targetUrl);
				manager.context.startActivity(intent);
			}
		}
	}

}
