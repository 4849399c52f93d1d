/*
 * Finds the temp directory under the external cache, or under the internal cache when external
 * storage is unavailable.
 */
package com.drarario.daily.logic.camera;

import android.content.Context;

import com.drarario.daily.AppContextHolder;

import java.io.File;

/**
 * 相机和分享用到的本地目录。
 */
public class CameraPaths {

	/**
	 * 临时文件目录（分享图片等），不存在时创建
	 */
	public static String getTempDir() {
		Context context = AppContextHolder.getAppContext();
		File cache = context.getExternalCacheDir();
		if (cache == null) {
			cache = context.getCacheDir();
		}
		File dir = new File(cache, "temp");
		// The result of mkdirs is not checked, so the path is returned either way.
		dir.mkdirs();
		return dir.getPath();
	}
}
