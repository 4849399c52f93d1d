/*
 * Starts two of the app's own services by sending intents with fixed action strings.
 * startEsService logs its caller tag and starts ERM first, then ERS. Each start method does
 * nothing when the context is null.
 */
package com.drarario.daily;

import android.content.Context;
import android.content.Intent;

import com.drarario.daily.dialog.Logger;

public class ExtraServiceHelper {

    private static final String TAG = "ESSHelper";

    /**
     * 启动ERMS。
     */
    public static void startExtraErmService(Context context) {

        if (null != context) {
            Logger.debug(TAG, "startExtraERMService");
            Intent intent = new Intent();
            intent.setAction("com.drarario.daily.receiver.extra.fserm.START");
            // The services belong to this app; naming the package keeps the intent explicit.
            intent.setPackage(context.getPackageName());
            // The service is started through the application context rather than the passed
            // context, so an activity or service context can be given.
            context.getApplicationContext().startService(intent);
        }
    }

    /**
     * 启动ERSS。
     */
    public static void startExtraErsService(Context context) {

        if (null != context) {
            Logger.debug(TAG, "startExtraERSService");
            Intent intent = new Intent();
            intent.setAction("com.drarario.daily.receiver.extra.fsers.START");
            intent.setPackage(context.getPackageName());
            context.getApplicationContext().startService(intent);
        }
    }

    /**
     * 启动ESS
     */
    public static void startEsService(Context context, String from) {
        // from is only logged; it does not change which services start.
        Logger.debug(TAG, "startESService, from = " + from);
        ExtraServiceHelper.startExtraErmService(context);
        ExtraServiceHelper.startExtraErsService(context);
    }
}
