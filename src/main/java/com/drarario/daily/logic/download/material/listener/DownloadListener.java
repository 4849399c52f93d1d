package com.drarario.daily.logic.download.material.listener;

import com.drarario.daily.api.model.MaterialPackage;

/**
 * 素材包下载进度监听，主线程回调
 */
public interface DownloadListener {

	void onDownloadStart(MaterialPackage pkg);

	/**
	 * @param progress
	 *            0 到 1
	 */
	void onDownloadProgress(MaterialPackage pkg, double progress);

	void onDownloadComplete(MaterialPackage pkg);

	void onDownloadFailed(MaterialPackage pkg);
}
