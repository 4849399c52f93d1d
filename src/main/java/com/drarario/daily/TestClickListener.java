/*
 * On click, calls the test fragment's openBaiduPage, which shows a web dialog and opens a web
 * view.
 */
package com.drarario.daily;

import android.view.View;

class TestClickListener implements View.OnClickListener {
	final TestFragment fragment;

	TestClickListener(TestFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openBaiduPage();
	}
}
