package com.drarario.daily.logic.download.post;

import com.drarario.daily.api.model.Post;

import java.io.File;

/**
 * 播放用的 GIF 下载：把帖子的 GIF 下载到本地文件，已经下载过的直接返回。
 */
public class DownloadManager {

	private static DownloadManager instance;

	public static interface DownloadCallback {
		void onPostDownloadStart(Post post);

		void onPostDownloadFailed(Post post);

		void onPostDownloadSuccess(Post post, String saveFilePath);
	}

	private DownloadManager() {
	}

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public void download(Post post, DownloadCallback callback) {
		callback.onPostDownloadStart(post);
		String url = (post.metaExtra != null && post.metaExtra.hasDirectUrl()) ? post.metaExtra.directUrl : post.image;
		if (url == null || url.length() == 0) {
			callback.onPostDownloadFailed(post);
			return;
		}
		com.drarario.daily.logic.download.core.DownloadManager core = com.drarario.daily.logic.download.core.DownloadManager.getInstance();
		File file = new File(core.getDownloadDir("gif"), post.id + ".gif");
		if (file.exists()) {
			callback.onPostDownloadSuccess(post, file.getPath());
		} else {
			core.download(url, file, new GifDownloadListener(post, callback));
		}
	}
}
