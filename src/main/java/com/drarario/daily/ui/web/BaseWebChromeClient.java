/*
 * Handles a WebView's browser-chrome callbacks for an activity it holds only weakly. Geolocation
 * requests become an OK/Cancel dialog, and JavaScript alerts become toasts. JavaScript prompts
 * carry URL-encoded messages, which are decoded and passed to JsBridge.handleUrl. Page titles go
 * to an optional listener before the default handling runs.
 */
package com.drarario.daily.ui.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.drarario.daily.dialog.Logger;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

public class BaseWebChromeClient extends WebChromeClient {
    private static final String LOG_TAG = "BaseWebChromeClient";
    /**
     * Weak, so this client does not keep a finished activity alive.
     */
    protected WeakReference<Activity> activityRef;

    public BaseWebChromeClient(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Final copies let the anonymous dialog listeners below capture the origin and callback.
        final String requestOrigin = origin;
        final GeolocationPermissions.Callback permissionCallback = callback;
        Activity activity = activityRef.get();
        // With no live activity no dialog can be shown, so the request is denied at once and the
        // page still gets an answer.
        if (activity == null || activity.isFinishing()) {
            permissionCallback.invoke(requestOrigin, false, false);
            return;
        }
        // Each way out of the dialog answers the callback once: OK, Cancel, or dismissal by back
        // or outside touch. The third argument false means the choice is not remembered for the
        // origin, so the prompt can appear again.
        new AlertDialog.Builder(activity)
                .setMessage(requestOrigin + " 请求获取您的位置信息")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionCallback.invoke(requestOrigin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionCallback.invoke(requestOrigin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        permissionCallback.invoke(requestOrigin, false, false);
                    }
                })
                .show();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Cancelling lets the page's alert() return, and the text appears as a long toast.
        // Returning true suppresses the WebView's own dialog, including when result is null and
        // nothing is shown.
        if (null != result) {
            result.cancel();
            Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
            Logger.debug(LOG_TAG, "message : " + message);
        }
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // For example 'a%20b' decodes to 'a b'. A malformed escape such as '%zz' throws
        // IllegalArgumentException, and the text is then used as received.
        try {
            message = URLDecoder.decode(message, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // The page's prompt() call returns null. Here the prompt acts as a channel into JsBridge
        // rather than a question to the user.
        result.cancel();
        JsBridge.handleUrl(activityRef, view, message);
        Logger.debug(LOG_TAG, "message : " + message);
        Logger.debug(LOG_TAG, "value : " + defaultValue);
        return true;
    }

    /**
     * Null until setOnTitleReceivedListener is called, and checked on every title change.
     */
    private OnTitleReceivedListener titleListener;

    interface OnTitleReceivedListener {
        void onTitleReceived(WebView webView, String title);
    }

    public void setOnTitleReceivedListener(OnTitleReceivedListener listener) {
        this.titleListener = listener;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (titleListener != null) {
            titleListener.onTitleReceived(view, title);
        }
        super.onReceivedTitle(view, title);
    }
}
