package com.drarario.daily.ui.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's WebView for post pages and popups; the page's app calls go through JsBridge.
 */
public class HybridWebView extends WebView {

    public HybridWebView(Context context) {
        super(context);
    }

    /**
     * The two-argument constructor is the one Android calls when the view is inflated from layout
     * XML.
     */
    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
