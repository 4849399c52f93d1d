/*
 * Touch handler that returns false, so touches are not consumed and go on to the view's normal
 * touch handling.
 */
package com.drarario.daily.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class ConsumeTouchListener implements OnTouchListener {
	ConsumeTouchListener() {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
