package com.drarario.daily.logic.download.file;

import com.drarario.daily.AppContextHolder;
import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.logic.download.core.DownloadManager.FileDownloadListener;

import java.io.File;

/**
 * Tells the user where the saved image went, or that it could not be fetched.
 */
class ImageSaveListener implements FileDownloadListener {

	@Override
	public void onProgress(String url, double progress) {
	}

	@Override
	public void onComplete(String url, File file) {
		// DownloadManager calls this on the main thread, so the toast is shown directly, naming
		// the saved path.
		ToastHelper.show(AppContextHolder.getAppContext().getString(R.string.s_image_saved, file.getPath()));
	}

	@Override
	public void onFailed(String url) {
		ToastHelper.showToast(R.string.s_error_post_image_get);
	}
}
