/*
 * Static toast helpers that can be called from any thread: each builds a Handler on the main
 * looper and posts one of the toast Runnables, so the toast is created on the UI thread. The show,
 * showToast and showToastText variants all forward to showShort.
 */
package com.drarario.daily;

import android.os.Handler;
import android.os.Looper;

/**
 * Toast提示
 */
public class ToastHelper {
	public static void showShort(String text) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new ShortTextToast(text));
	}

	public static void showLong(String text) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new LongTextToast(text));
	}

	public static void showShort(int resId) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new ShortResToast(resId));
	}

	public static void showLong(int resId) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new LongResToast(resId));
	}

	public static void show(String text) {
		showShort(text);
	}

	public static void show(int resId) {
		showShort(resId);
	}

	public static void showToast(String text) {
		showShort(text);
	}

	public static void showToast(int resId) {
		showShort(resId);
	}

	public static void showToastText(String text) {
		showShort(text);
	}

	/**
	 * Shown only in debug builds.
	 */
	public static void showDebugToast(String text) {
		// AppConfig.DEBUG is checked at call time; when it is false the text is dropped and
		// nothing is posted.
		if (AppConfig.DEBUG) {
			showShort(text);
		}
	}
}
