package com.drarario.daily.ui.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.drarario.daily.BaseFragment;
import com.drarario.daily.R;
import com.drarario.daily.logic.user.UserManager;

/**
 * Sign-in page of the user center: QQ, WeChat and Weibo buttons start authorization, and the
 * settings button opens the settings screen. The user center swaps it for the user page once a
 * user is signed in.
 */
public class LoginFragment extends BaseFragment {

	@Override
	public View createContentView(ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login, null);
		// The three platform listeners share this one UserManager instance.
		UserManager um = UserManager.getInstance();
		view.findViewById(R.id.login_to_qq).setOnClickListener(new LoginQqClickListener(this, um));
		view.findViewById(R.id.login_to_weixin).setOnClickListener(new LoginWechatClickListener(this, um));
		view.findViewById(R.id.login_to_weibo).setOnClickListener(new SinaLoginClickListener(this, um));
		// The settings button takes LoginClickListener, not a platform listener; it signs nobody
		// in.
		view.findViewById(R.id.user_setting).setOnClickListener(new LoginClickListener(this));
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleBar.setTitle(getString(R.string.s_login_title));
		titleBar.setButtonEnable(false, false);
	}

	@Override
	protected void loadData() {
	}
}
