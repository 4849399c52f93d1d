/*
 * For one fixed post, maps the core downloader's completion and failure to the share callback's
 * onSuccess and onError; progress is ignored.
 */
package com.drarario.daily.logic.download.manager;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.logic.download.core.DownloadManager.FileDownloadListener;

import java.io.File;

/**
 * Hands the end of a post's GIF download to the share callback.
 */
class GifDownloadListener implements FileDownloadListener {

	final Post post;
	final DownloadManager.DownloadCallback callback;

	GifDownloadListener(Post post, DownloadManager.DownloadCallback callback) {
		this.post = post;
		this.callback = callback;
	}

	@Override
	public void onProgress(String url, double progress) {
	}

	@Override
	public void onComplete(String url, File file) {
		// The path is the target file that the core downloader renamed into place.
		callback.onSuccess(post, file.getPath());
	}

	@Override
	public void onFailed(String url) {
		callback.onError(post);
	}
}
