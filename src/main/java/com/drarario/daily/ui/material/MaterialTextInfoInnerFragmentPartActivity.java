/*
 * Hosts a MaterialInfoFragment for the by-id half-screen page and hands the activity's extras over
 * as its arguments, so param_material_id reaches onCreate.
 */
package com.drarario.daily.ui.material;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 按素材id显示素材所在包的半屏页面（AppNavigator.openMaterialTextPart）。
 */
public class MaterialTextInfoInnerFragmentPartActivity extends InnerFragmentActivity {

	@Override
	protected Fragment createFragment(Bundle extras) {
		MaterialInfoFragment fragment = new MaterialInfoFragment();
		fragment.setArguments(extras);
		return fragment;
	}
}
