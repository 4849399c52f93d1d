/*
 * Hosts a single fragment, built by the subclass's createFragment, inside activity_inner_fragment.
 * onCreate reads the launch extras. When param_inner_with_margin is true, the top view is shown
 * and gets a touch listener, and a task runs after the slide animation duration plus 200 ms.
 * Otherwise the top view is hidden. The fragment always gets a bundle with param_ui_is_slide_back
 * set to false. Back press goes through makeTopViewTransparent, which clears the top view's color
 * and finishes with an animation.
 */
package com.drarario.daily.ui.material;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;
import com.drarario.daily.dialog.Logger;

/**
 *
 * 子类需实现createFragment()方法
 *
 */
public abstract class InnerFragmentActivity extends BaseFragmentActivity {

	private static final String TAG = InnerFragmentActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inner_fragment);

		Bundle bundle = getIntent().getExtras();
		boolean tmpWithMargin = false;
		View topView = findViewById(R.id.top_view);
		if (bundle != null) {
			tmpWithMargin = bundle.getBoolean("param_inner_with_margin", false);
			if (tmpWithMargin) {
				topView.setOnTouchListener(new TopViewTouchListener(InnerFragmentActivity.this));
				new Handler(Looper.getMainLooper()).postDelayed(
						new ShowTopViewRunnable(InnerFragmentActivity.this, topView),
						getResources().getInteger(R.integer.slide_anim_duration_once) + 200);
			}
		}
		topView.setVisibility(tmpWithMargin ? View.VISIBLE : View.GONE);
		// createFragment never receives null: when the intent has no extras a new bundle is made,
		// so the slide-back flag can always be written.
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putBoolean("param_ui_is_slide_back", false);
		Fragment fragment = createFragment(bundle);
		switchFragment(fragment, false, false, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/***
	 * @return 创建Fragment
	 */
	protected abstract Fragment createFragment(Bundle bundle);

	final void makeTopViewTransparent() {
		if (findViewById(R.id.top_view) != null) {
			findViewById(R.id.top_view)
					.setBackgroundColor(getResources().getColor(R.color.color_transparent));
		}
		finishWithAnimation();
	}

	@Override
	public void onBackPressed() {
		makeTopViewTransparent();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void switchFragment(Fragment fragment, boolean backStack, boolean allowStateLoss, String stackName) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.inner_container, fragment);
		if (backStack) {
			transaction.addToBackStack(stackName);
		}
		try {
			// commitAllowingStateLoss lets the replace go through even after the activity state is
			// saved; any exception here is only logged.
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
	}

}
