package com.drarario.daily.ui.home;

import android.view.View;

/**
 * A tap on a column of the strip shows that column's page.
 */
class ColumnClickListener implements View.OnClickListener {

	final HomeFragment fragment;

	ColumnClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!fragment.viewReady || fragment.mRadioGroupContent == null) {
			return;
		}
		// The column's index in the strip is the pager's page index. A view not in the strip gives
		// -1 and is ignored.
		int index = fragment.mRadioGroupContent.indexOfChild(v);
		if (index >= 0 && fragment.mViewPager != null) {
			fragment.mViewPager.setCurrentItem(index);
		}
	}
}
