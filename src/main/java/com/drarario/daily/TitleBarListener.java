/*
 * Forwards title bar events to the owning fragment: a click, after the base handling, calls
 * onTitleClick, and the base onTitleClick callback is forwarded as onTitleDoubleClick.
 */
package com.drarario.daily;

import android.view.View;

import com.drarario.daily.view.TitleBar;

class TitleBarListener extends TitleBar.TitleClickListener {
	final BaseFragment fragment;

	TitleBarListener(BaseFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		fragment.onTitleClick();
	}

	@Override
	public void onTitleClick(View view) {
		super.onTitleClick(view);
		fragment.onTitleDoubleClick();

	}

}
