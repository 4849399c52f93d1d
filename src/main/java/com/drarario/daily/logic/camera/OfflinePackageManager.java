/*
 * Loads the material packages already on disk by handing a load task to BackgroundRunner; the task
 * then posts back through mainHandler so that the callback runs on the main thread.
 */
package com.drarario.daily.logic.camera;

import android.os.Handler;
import android.os.Looper;

import com.drarario.daily.api.model.MaterialPackages;
import com.drarario.daily.logic.task.BackgroundRunner;

/**
 * 离线素材包：已经下载到本地的素材包，在后台读取，主线程回调。
 */
public class OfflinePackageManager {

	private static OfflinePackageManager instance;

	public static interface OfflinePackagesCallback {
		void onPackagesLoaded(MaterialPackages packages);
	}

	/**
	 * Package-visible so that OfflinePackagesLoadTask can post its second run to the main thread.
	 */
	final Handler mainHandler = new Handler(Looper.getMainLooper());

	private OfflinePackageManager() {
	}

	public static synchronized OfflinePackageManager getInstance() {
		if (instance == null) {
			instance = new OfflinePackageManager();
		}
		return instance;
	}

	public void loadOfflinePackages(OfflinePackagesCallback callback) {
		BackgroundRunner.execute(new OfflinePackagesLoadTask(this, callback));
	}
}
