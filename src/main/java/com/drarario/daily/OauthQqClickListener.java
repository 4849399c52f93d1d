package com.drarario.daily;

import android.view.View;

import com.drarario.daily.logic.user.UserManager;

/**
 * Test button that starts QQ authorization through the user manager.
 */
class OauthQqClickListener implements View.OnClickListener {
	final TestFragment fragment;

	OauthQqClickListener(TestFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Without a live FSMain instance the tap does nothing.
		if (FSMain.getInstance() != null) {
			UserManager.getInstance().authorize(FSMain.getInstance(), "qq");
		}
	}
}
