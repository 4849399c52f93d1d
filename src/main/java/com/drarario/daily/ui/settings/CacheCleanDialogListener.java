/*
 * Confirmation handler for the cache-clean dialog: only the positive button acts, clearing the
 * image shape caches, the avatar cache and offline tag posts.
 */
package com.drarario.daily.ui.settings;

import android.app.Dialog;

import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.dialog.DialogUtils;
import com.drarario.daily.logic.image.shape.ImageShapeHolder;
import com.drarario.daily.logic.image.display.AvatarImageLoader;
import com.drarario.daily.logic.cache.PostMemoryCache;

class CacheCleanDialogListener implements DialogUtils.AlertButtonCallback {

	final CacheCleanClickListener listener;

	CacheCleanDialogListener(CacheCleanClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPositive(Dialog dialog) {
		ImageShapeHolder.clearCache();
		ImageShapeHolder.clearFileCache();
		AvatarImageLoader.clearCache();
		// The post clear reports its outcome through CacheClearedListener; the toast below neither
		// waits for nor depends on that result.
		PostMemoryCache.getInstance().clearOfflineTagPosts(new CacheClearedListener(this));
		ToastHelper.show(listener.fragment.getString(R.string.s_user_cache_clean_done));
	}

	@Override
	public void onNeutral(Dialog dialog) {
	}

	@Override
	public void onNegative(Dialog dialog) {
	}
}
