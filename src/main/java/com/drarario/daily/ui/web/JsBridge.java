package com.drarario.daily.ui.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.drarario.daily.dialog.Logger;

import java.lang.ref.WeakReference;

/**
 * Hands the page's tel, sms, mailto and geo links to the system apps; other URLs stay with the
 * caller.
 */
public class JsBridge {
    private static final String TAG = "JsBridge";

    /**
     * Returns true when the URL was handed to a system app.
     */
    public static boolean handleUrl(WeakReference<Activity> activityRef, WebView view, String url) {
        // A collected activity or a null URL returns false, leaving the URL with the caller.
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null || url == null) {
            return false;
        }
        // The scheme check is exact and case-sensitive; a relative URL has a null scheme, matches
        // none and returns false.
        String scheme = Uri.parse(url).getScheme();
        if (!UrlConstants.SCHEME_TEL.equals(scheme) && !UrlConstants.SCHEME_SMS.equals(scheme)
                && !UrlConstants.SCHEME_MAILTO.equals(scheme) && !UrlConstants.SCHEME_GEO.equals(scheme)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger.debug(TAG, "no app for " + url);
        }
        // True even when no app could take the intent, so the WebView doesn't try to load the link
        // itself.
        return true;
    }
}
