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
    public static final boolean debug = DEBUG;
    public static final boolean VERBOSE = DEBUG;
    public static final boolean UI_DEBUG_MODE = DEBUG;
    public static final boolean USER_DEBUG_MODE = DEBUG;
    public static final boolean TEST_ENABLED = DEBUG;
    public static final boolean OFFLINE_ENABLED = true;
    /** Whether exitApp ends the process after finishing the activities. */
    public static final boolean EXIT_PROCESS = false;
    /** Where the API requests go; a setting, so that a run can point it at another server. */
    public static String API_BASE_URL = "https://app.example/api/";
}
