package com.drarario.daily.ui.settings;

import com.drarario.daily.ToastHelper;

/**
 * Skin-load callbacks: a is start, b is success, c is failure. Only success marks a custom skin as
 * active.
 */
class SkinLoadListener implements a.a.a.a.c.c {

	final SettingsFragment fragment;

	SkinLoadListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		a.a.a.a.e.d.d("startloadSkin");
	}

	@Override
	public void b() {
		a.a.a.a.e.d.d("loadSkinSuccess");
		ToastHelper.showLong("切换成功");
		fragment.useDefaultSkin = false;
	}

	@Override
	public void c() {
		a.a.a.a.e.d.d("loadSkinFail");
		ToastHelper.showLong("切换失败");
	}
}
