/*
 * Handles a tap on a package row by reading the MaterialPackage at that position and routing it
 * through AppNavigator.
 */
package com.drarario.daily.ui.material.set;

import android.view.View;
import android.widget.AdapterView;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.api.model.MaterialPackage;

/**
 * 点选一个素材包：在首页里打开它的相框列表；在独立页面里打开它的详情页。
 */
class FramesetItemClickListener implements AdapterView.OnItemClickListener {
	final FramesetFragment fragment;

	FramesetItemClickListener(FramesetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MaterialPackage pkg = (MaterialPackage) parent.getItemAtPosition(position);
		// Skips taps on a null item, and taps made once the fragment has no activity.
		if (pkg == null || fragment.getActivity() == null) {
			return;
		}
		if (fragment.isInnerPage()) {
			AppNavigator.openMaterialInner(fragment.getActivity(), pkg);
		} else {
			// The package's idUK string is parsed as a long frame-set id, e.g. "42" becomes 42.
			AppNavigator.showFrames(Long.parseLong(pkg.idUK));
		}
	}
}
