package com.drarario.daily.dialog;

import android.content.pm.PackageManager;

import com.drarario.daily.AppConfig;
import com.drarario.daily.AppContextHolder;

/**
 * 应用的包名、版本、渠道，以及其他应用是否安装。
 */
public class AppDirs {

    public static String getVersionName() {
        return AppConfig.VERSION_NAME;
    }

    public static int getVersionCode() {
        return AppConfig.VERSION_CODE;
    }

    public static String getPackageName() {
        return AppContextHolder.getAppContext().getPackageName();
    }

    public static String getChannel() {
        // The channel is the build flavor.
        return AppConfig.FLAVOR;
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package; that exception is
            // the not-installed answer.
            AppContextHolder.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
