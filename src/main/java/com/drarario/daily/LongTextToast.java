/*
 * Runnable that shows a long toast of the given text, using the application context from
 * AppContextHolder.
 */
package com.drarario.daily;

import android.widget.Toast;

final class LongTextToast implements Runnable {
	final String text;

	LongTextToast(String text) {
		super();
		this.text = text;
	}

	@Override
	public void run() {
		Toast.makeText(AppContextHolder.getAppContext(), text, Toast.LENGTH_LONG).show();
	}
}
