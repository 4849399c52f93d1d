package com.drarario.daily.ui.web;

import android.app.Activity;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

/**
 * WebViewClient holding a weak reference to its activity, which subclasses hand to JsBridge.
 */
public class BaseWebViewClient extends WebViewClient {
    /**
     * Weak, so a client that outlives its activity doesn't keep it alive; get() may return null.
     */
    protected WeakReference<Activity> activityRef;

    public BaseWebViewClient(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }
}
