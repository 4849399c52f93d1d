/*
 * Returns the width in pixels of the activity's default display, read through DisplayMetrics.
 */
package com.drarario.daily.ui.home;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtils {

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}
}
