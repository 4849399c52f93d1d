/*
 * Application class that runs process-wide setup in onCreate in a fixed order and offers exitApp
 * for tearing the process down. Setup installs LeakCanary, sets the log level and the app context
 * holder, loads preferences, starts the cube-sdk request cache and Universal Image Loader, and
 * sets the channel strings. It then initializes the image shape holder, the push manager and the
 * skin manager, and hands an init task to BackgroundRunner. exitApp releases shared managers,
 * finishes registered activities and then may end the process.
 */
package com.drarario.daily;

import android.app.Application;
import android.util.Log;

import com.drarario.daily.logic.camera.AlbumChooserManager;
import com.drarario.daily.logic.camera.FrameMaterialHelper;
import com.drarario.daily.logic.download.core.DownloadManager;
import com.drarario.daily.logic.image.display.AvatarImageLoader;
import com.drarario.daily.logic.image.shape.ImageShapeHolder;
import com.drarario.daily.logic.push.PushManager;
import com.drarario.daily.logic.task.BackgroundRunner;
import com.drarario.daily.config.AppPreferences;
import com.drarario.daily.dialog.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.Cube;
import in.srain.cube.request.RequestCacheManager;

public class FSApplication extends Application {

    public static final String TAG = FSApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        com.squareup.leakcanary.LeakCanary.install(this);
        Logger.setDebug(AppConfig.DEBUG);
        AppContextHolder.setAppContext(this);
        AppPreferences.init();
        initImageLoader();

        initChannelInfo();
        initStatistics();
        PushManager.getInstance();
        initDataSdk();
        initRouter();
    }

    private void initImageLoader() {
        // cube-sdk first: its screen size and request cache are read by the lists and image views.
        Cube.onCreate(this);
        RequestCacheManager.init(this, "request-cache", 1024, 10 * 1024);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    private void initRouter() {
        // ApplicationInitTask is handed to BackgroundRunner rather than run inside onCreate.
        BackgroundRunner.execute(new ApplicationInitTask(this));
    }

    final void initFrameBase() {
        FrameMaterialHelper.downloadMaterial("frame_base.png");
    }

    private void initDataSdk() {
        lib.skin.loader.core.manager.SkinManager.getInstance().init(this);
        lib.skin.loader.core.manager.SkinManager.getInstance().load();
    }

    private void initChannelInfo() {
        // Both channel values on StaticConfig are fixed strings, set again on every process start.
        StaticConfig.primary = "from_info";
        StaticConfig.secondary = "news_android_info_lol";
    }

    final void logDebugInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append("\n");
        builder.append("=================================================");
        builder.append("\n");
        builder.append("DEBUG_MODE -> " + AppConfig.DEBUG).append("\n");
        builder.append("UI_DEBUG_MODE -> " + AppConfig.UI_DEBUG_MODE).append("\n");
        builder.append("USER_DEBUG_MODE -> " + AppConfig.USER_DEBUG_MODE).append("\n");
        builder.append("=================================================").append("\n");
        Log.e(TAG, builder.toString());
    }

    private void initStatistics() {
        ImageShapeHolder.init();
    }

    final void initCrashHandler() {
        ExtraServiceHelper.startExtraErmService(this);
    }

    public static void exitApp() {
        // Analytics is told the process is ending first; the album chooser, avatar cache and
        // downloads are released before ActivityLifecycle.finishAll and the process kill.
        MobclickAgent.onKillProcess(AppContextHolder.getAppContext());

        AlbumChooserManager.getInstance().release();

        AvatarImageLoader.clear();

        DownloadManager.getInstance().cancelAll();
        ActivityLifecycle.finishAll();
        killProcess();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

    }

    private static void killProcess() {
        try {
            // Blocks the calling thread for 600 ms, then exits only when AppConfig.EXIT_PROCESS is
            // set; if the sleep throws, the catch exits regardless of that flag.
            Thread.sleep(600);
            if (AppConfig.EXIT_PROCESS) {
                System.exit(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(0);
        }
    }

}
