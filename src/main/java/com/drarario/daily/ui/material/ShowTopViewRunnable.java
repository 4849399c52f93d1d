package com.drarario.daily.ui.material;

import android.view.View;

import com.drarario.daily.R;

/**
 * Dims the margin above the sheet once the slide-in has ended; skipped when the page is already
 * closing.
 */
class ShowTopViewRunnable implements Runnable {
	final InnerFragmentActivity activity;
	final View topView;

	ShowTopViewRunnable(InnerFragmentActivity activity, View topView) {
		this.activity = activity;
		this.topView = topView;
	}

	@Override
	public void run() {
		// Skipped while finishing, so the margin does not dim as the page closes.
		if (activity.isFinishing()) {
			return;
		}
		topView.setVisibility(View.VISIBLE);
		topView.setBackgroundColor(activity.getResources().getColor(R.color.color_trans_black_30));
	}
}
