package com.drarario.daily;

/**
 * Build constants for this app flavor; the debug flag is fixed off in this release build.
 */
public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.drarario.info.lol";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "info_lol";
    public static final int VERSION_CODE = 100;
    public static final String VERSION_NAME = "1.0.0";
    public static final String APP_KEY = "news_android_info_lol";
}
