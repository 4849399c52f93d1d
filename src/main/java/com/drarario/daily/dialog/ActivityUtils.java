package com.drarario.daily.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.drarario.daily.AppContextHolder;

/**
 * 系统版本判断与打开外部浏览器。
 */
public class ActivityUtils {

    public static boolean hasJellyBeanMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static void openBrowser(String url) {
        // Null or empty urls are ignored.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed because the application context, not an activity, starts the browser.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // A missing browser or an unusable url is logged rather than thrown.
            AppContextHolder.getAppContext().startActivity(intent);
        } catch (Exception e) {
            Logger.error("ActivityUtils", e);
        }
    }

    public static void openUrl(String url) {
        openBrowser(url);
    }

    /**
     * The tag of the promoted app is its link.
     */
    public static void showByTag(String tag) {
        openBrowser(tag);
    }
}
