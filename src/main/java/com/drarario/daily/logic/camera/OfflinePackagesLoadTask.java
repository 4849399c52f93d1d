package com.drarario.daily.logic.camera;

import com.drarario.daily.api.model.MaterialPackages;
import com.drarario.daily.logic.download.material.MaterialDownloadManager;

/**
 * Reads the downloaded packages off the main thread, then hands them to the callback on it.
 */
class OfflinePackagesLoadTask implements Runnable {

	final OfflinePackageManager manager;
	final OfflinePackageManager.OfflinePackagesCallback callback;
	MaterialPackages packages;

	OfflinePackagesLoadTask(OfflinePackageManager manager, OfflinePackageManager.OfflinePackagesCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void run() {
		// The first run, in the background, reads and reposts this task; the second run, on the
		// main thread, delivers. readDownloadedPackages never returns null.
		if (packages == null) {
			packages = MaterialDownloadManager.getInstance().readDownloadedPackages();
			manager.mainHandler.post(this);
		} else if (callback != null) {
			callback.onPackagesLoaded(packages);
		}
	}
}
