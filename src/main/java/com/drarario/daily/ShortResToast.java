/*
 * Runnable that shows a short toast of a string resource, using the application context from
 * AppContextHolder.
 */
package com.drarario.daily;

import android.widget.Toast;

final class ShortResToast implements Runnable {
	final int resId;

	ShortResToast(int resId) {
		super();
		this.resId = resId;
	}

	@Override
	public void run() {
		Toast.makeText(AppContextHolder.getAppContext(), resId, Toast.LENGTH_SHORT).show();
	}
}
