/*
 * On click, has the test fragment request the current user's info through refreshUserInfo.
 */
package com.drarario.daily;

import android.view.View;

class RequestApiClickListener implements View.OnClickListener {
	final TestFragment fragment;

	RequestApiClickListener(TestFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.refreshUserInfo();
	}
}
