package com.drarario.daily.dialog;

import android.content.Context;
import android.util.DisplayMetrics;

import com.drarario.daily.AppContextHolder;
import com.drarario.daily.view.image.RoundedImageView;

/**
 * 屏幕尺寸与像素换算。
 */
public class DisplayUtils {

    private static DisplayMetrics metrics(Context context) {
        // A null context falls back to the application context.
        Context ctx = context != null ? context : AppContextHolder.getAppContext();
        return ctx.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getScreenWidth(null);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getDensity(Context context) {
        // Density rounded, never below 1; e.g. 1.5 gives 2 and 0.75 gives 1.
        return Math.max(1, Math.round(metrics(context).density));
    }

    public static int dpToPx(int dp) {
        // E.g. 10 dp at density 2.75 gives 28 px, because 27.5 is rounded up.
        return Math.round(dp * metrics(null).density);
    }

    /**
     * The laid-out width, or the measured one before layout.
     */
    public static int getViewWidth(RoundedImageView view) {
        int width = view.getWidth();
        return width > 0 ? width : view.getMeasuredWidth();
    }

    public static int getViewHeight(RoundedImageView view) {
        int height = view.getHeight();
        return height > 0 ? height : view.getMeasuredHeight();
    }
}
