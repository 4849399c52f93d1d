/*
 * Runnable that shows a long toast of a string resource, using the application context from
 * AppContextHolder.
 */
package com.drarario.daily;

import android.widget.Toast;

final class LongResToast implements Runnable {
	final int resId;

	LongResToast(int resId) {
		super();
		this.resId = resId;
	}

	@Override
	public void run() {
		Toast.makeText(AppContextHolder.getAppContext(), resId, Toast.LENGTH_LONG).show();
	}
}
