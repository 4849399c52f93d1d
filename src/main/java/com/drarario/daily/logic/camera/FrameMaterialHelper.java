/*
 * Fetches one frame image from the server's images folder into the frame download directory, and
 * skips any name that is already on disk.
 */
package com.drarario.daily.logic.camera;

import com.drarario.daily.AppConfig;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.download.core.DownloadManager;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 相框素材：启动时把相机需要的基础相框图下载到素材目录，已有则不再下载。
 */
public class FrameMaterialHelper {

	private static final String TAG = FrameMaterialHelper.class.getSimpleName();

	/**
	 * 本地的相框素材文件
	 */
	static File getMaterialFile(String name) {
		return new File(DownloadManager.getInstance().getDownloadDir("frame"), name);
	}

	/**
	 * @param name
	 *            服务端图片目录（与接口地址同一主机的 images/）下的文件名
	 */
	public static void downloadMaterial(String name) {
		File file = getMaterialFile(name);
		// An existing file is taken as complete, because the core downloader moves a file into
		// place only after the whole body has arrived.
		if (file.exists()) {
			return;
		}
		try {
			// Resolving ../images/ against the API base goes one level above the base's directory;
			// for example, a base path /v/api/ gives /v/images/name.
			String url = new URL(new URL(AppConfig.API_BASE_URL), "../images/" + name).toString();
			DownloadManager.getInstance().download(url, file, null);
		} catch (MalformedURLException e) {
			Logger.error(TAG, e);
		}
	}
}
