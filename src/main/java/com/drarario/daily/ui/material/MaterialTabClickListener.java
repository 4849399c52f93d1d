/*
 * Switches the MaterialInfoFragment to the tab fixed at construction; the fragment wires 0 for
 * frames and 1 for pasters.
 */
package com.drarario.daily.ui.material;

import android.view.View;

/**
 * 切换素材包详情的相框/贴纸标签
 */
class MaterialTabClickListener implements View.OnClickListener {
	final MaterialInfoFragment fragment;
	final int index;

	MaterialTabClickListener(MaterialInfoFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		fragment.selectTab(index);
	}
}
