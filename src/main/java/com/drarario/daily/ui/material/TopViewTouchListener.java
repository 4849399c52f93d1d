package com.drarario.daily.ui.material;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the dimmed margin above the sheet closes the inner page.
 */
class TopViewTouchListener implements View.OnTouchListener {
	final InnerFragmentActivity activity;

	TopViewTouchListener(InnerFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every event is consumed, moves included, so each one calls makeTopViewTransparent and
		// nothing below receives the touch.
		activity.makeTopViewTransparent();
		return true;
	}
}
