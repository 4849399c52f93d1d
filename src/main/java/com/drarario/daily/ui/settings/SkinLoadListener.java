package com.drarario.daily.ui.settings;

import com.drarario.daily.ToastHelper;

/**
 * Skin-load callbacks: onStart, onSuccess and onFailed. Only success marks a custom skin as
 * active.
 */
class SkinLoadListener implements lib.skin.loader.core.listener.SkinLoaderListener {

	final SettingsFragment fragment;

	SkinLoadListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		android.util.Log.e("SkinLoader", "startloadSkin");
	}

	@Override
	public void onSuccess() {
		android.util.Log.e("SkinLoader", "loadSkinSuccess");
		ToastHelper.showLong("切换成功");
		fragment.useDefaultSkin = false;
	}

	@Override
	public void onFailed() {
		android.util.Log.e("SkinLoader", "loadSkinFail");
		ToastHelper.showLong("切换失败");
	}
}
