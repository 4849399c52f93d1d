/*
 * Hosts a MaterialInfoFragment in the inner-page frame of InnerFragmentActivity.
 */
package com.drarario.daily.ui.material.bubble;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.drarario.daily.ui.material.InnerFragmentActivity;
import com.drarario.daily.ui.material.MaterialInfoFragment;

/**
 * 按素材id显示气泡文字素材所在包的半屏页面（AppNavigator.openMaterialBubblePart）。
 */
public class MaterialBubbleTextBoxInnerFragmentPartActivity extends InnerFragmentActivity {

	@Override
	protected Fragment createFragment(Bundle extras) {
		// The fragment gets the intent's extras unchanged as its arguments.
		MaterialInfoFragment fragment = new MaterialInfoFragment();
		fragment.setArguments(extras);
		return fragment;
	}
}
