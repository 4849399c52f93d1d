/*
 * Hosts a MaterialInfoFragment as a full page and hands the activity's extras over as its
 * arguments, so the package or material id reaches onCreate.
 */
package com.drarario.daily.ui.material;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 素材包详情的独立页面（AppNavigator.openMaterialInner）。
 */
public class MaterialInfoInnerFragmentActivity extends InnerFragmentActivity {

	@Override
	protected Fragment createFragment(Bundle extras) {
		MaterialInfoFragment fragment = new MaterialInfoFragment();
		fragment.setArguments(extras);
		return fragment;
	}
}
