/*
 * Opens FramesetFragment in its own inner-page activity, handing the activity's extras to the
 * fragment unchanged as its arguments.
 */
package com.drarario.daily.ui.material.set;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.drarario.daily.ui.material.InnerFragmentActivity;

/**
 * 素材包分组的独立页面（AppNavigator.openFramesetInner）。
 */
public class FramesetInnerFragmentActivity extends InnerFragmentActivity {

	@Override
	protected Fragment createFragment(Bundle extras) {
		FramesetFragment fragment = new FramesetFragment();
		fragment.setArguments(extras);
		return fragment;
	}
}
