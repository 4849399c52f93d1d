/*
 * Hosts the startup splash. onCreate sets the layout, creates a UiHandler and puts a
 * SplashFragment into the main container, wired to a SplashFinishCallback that holds both the
 * activity and the fragment. onDestroy releases and drops the handler, and back presses are
 * swallowed while this activity is in front.
 */
package com.drarario.daily;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.drarario.daily.handler.UiHandler;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.ui.SplashFragment;

/**
 * 启动页面Activity
 */
public class FSplashActivity extends BaseFragmentActivity {
	private static final String TAG = FSplashActivity.class.getSimpleName();
	/**
	 * Set in onCreate and nulled after release in onDestroy, so the null check there never
	 * releases it twice.
	 */
	private UiHandler presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		presenter = new UiHandler();
		showSplashFragment();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.debug(TAG, "onDestroy");
		if (presenter != null) {
			presenter.release(null);
			presenter = null;
		}
	}

	@Override
	public void onBackPressed() {

	}

	public void showSplashFragment() {
		SplashFragment fragment = new SplashFragment();
		SplashFinishCallback clickHandler = new SplashFinishCallback(FSplashActivity.this, fragment);
		fragment.setFinishListener(clickHandler);
		replaceFragment(fragment, false, false, null);
	}

	/**
	 * Swaps whatever is in main_container for the given fragment with the open transition; the
	 * transaction joins the back stack under backStackName only when backStack is true, and the
	 * splash passes false.
	 */
	private void replaceFragment(Fragment fragment, boolean backStack, boolean anim,
			String backStackName) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		fragmentTransaction.replace(R.id.main_container, fragment);
		if (backStack) {
			fragmentTransaction.addToBackStack(backStackName);
		}
		try {
			// commitAllowingStateLoss lets the replace go through even after the activity state
			// was saved, and any exception it throws is logged instead of ending startup.
			fragmentTransaction.commitAllowingStateLoss();
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
	}

}
