/*
 * Handler for a popup view that acts only on message code 2 with a String payload. When the view's
 * WebView exists, it stores the URL as the current one and loads it. Other messages are ignored.
 */
package com.drarario.daily.ui.web;

import android.os.Handler;
import android.os.Message;

class FSpopupViewHandler extends Handler {
    final FSpopupView popupView;

    FSpopupViewHandler(FSpopupView view) {
        popupView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                if (msg.obj instanceof String && popupView.mWebView != null) {
                    String url = (String) msg.obj;
                    popupView.mUrl = url;
                    popupView.loadUrl(url);
                }
                break;

            default:
                break;
        }
    }
}
