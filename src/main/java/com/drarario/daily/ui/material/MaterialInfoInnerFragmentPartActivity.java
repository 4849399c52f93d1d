/*
 * Hosts a MaterialInfoFragment in the half-screen page and hands the activity's extras over as its
 * arguments, so the package or material id reaches onCreate.
 */
package com.drarario.daily.ui.material;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 素材包详情的半屏页面，上方留出可点击关闭的暗色边距（AppNavigator.openMaterialPartInfo）。
 */
public class MaterialInfoInnerFragmentPartActivity extends InnerFragmentActivity {

	@Override
	protected Fragment createFragment(Bundle extras) {
		MaterialInfoFragment fragment = new MaterialInfoFragment();
		fragment.setArguments(extras);
		return fragment;
	}
}
