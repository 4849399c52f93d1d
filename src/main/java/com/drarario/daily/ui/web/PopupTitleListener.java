/*
 * Title listener for a popup view whose callback has an empty body, so received titles are
 * discarded.
 */
package com.drarario.daily.ui.web;

import android.webkit.WebView;

class PopupTitleListener implements BaseWebChromeClient.OnTitleReceivedListener {
    final FSpopupView popupView;

    PopupTitleListener(FSpopupView view) {
        popupView = view;
    }

    @Override
    public void onTitleReceived(WebView webView, String title) {
    }
}
