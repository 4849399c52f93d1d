/*
 * Receives the outcome of clearing offline posts and refreshes the main screen only when offline
 * support is enabled and the clear succeeded.
 */
package com.drarario.daily.ui.settings;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.AppConfig;
import com.drarario.daily.logic.cache.PostMemoryCache;

class CacheClearedListener implements PostMemoryCache.OnClearListener {
	
	final CacheCleanDialogListener dialogListener;

	CacheClearedListener(CacheCleanDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}
	
	@Override
	public void onClearResult(boolean success) {
		if (AppConfig.OFFLINE_ENABLED) {
			if (success) {
				AppNavigator.refreshFSMain();
			}
		}
	}
}
