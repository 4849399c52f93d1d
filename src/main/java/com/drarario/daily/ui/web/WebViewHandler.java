/*
 * Drives the fragment's page-load state on the handler's thread: each message code sets pageState
 * and errorCode, starts or stops loading, and then redraws the empty view and the load-status
 * display. Messages are dropped until the fragment's view is ready. Codes 1, 3, 6 and 7 end a load
 * by posting code 4, which clears isLoading and redraws. Code 6 acts only when its arg1 equals the
 * current retryCount.
 */
package com.drarario.daily.ui.web;

import android.os.Handler;
import android.os.Message;

import com.drarario.daily.AppContextHolder;
import com.drarario.daily.FSMain;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.dialog.NetworkUtils;

class WebViewHandler extends Handler {

    final WebViewFragment fragment;

    WebViewHandler(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // This check comes before the switch, so it covers every case; most cases touch the
        // fragment's views.
        if (!fragment.viewReady) {
            return;
        }
        switch(msg.what) {
            case 2:
                // Code 2 needs the URL as a String in obj and an existing webView; otherwise the
                // message is ignored.
                if (msg.obj instanceof String && fragment.webView != null) {
                    fragment.titleBar.setTitle(fragment.pageTitle);
                    String url = (String) msg.obj;
                    // The URL is kept in postTitleCache so that code 5 can load the same page
                    // again.
                    fragment.postTitleCache = url;
                    Logger.log("WebViewFragment", "load url : " + url);
                    fragment.pageState = 0;
                    fragment.errorCode = 200;
                    // With no network the load is skipped and pageState is set to 3 straight away,
                    // before the views are redrawn.
                    if (!NetworkUtils.isNetworkAvailable(FSMain.getInstance())) {
                        fragment.pageState = 3;
                    } else {
                        fragment.loadUrl(url);
                    }
                    fragment.onEmptyAction();
                    fragment.updateLoadStatus();
                }
                break;
            case 5:
                fragment.pageState = 0;
                fragment.errorCode = 200;
                if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getAppContext())) {
                    fragment.pageState = 3;
                } else {
                    // Code 5 loads the last URL in postTitleCache again and checks the network the
                    // same way code 2 does.
                    fragment.loadUrl(fragment.postTitleCache);
                }
                fragment.onEmptyAction();
                fragment.updateLoadStatus();
                break;
            case 1:
                fragment.pageState = 1;
                fragment.onEmptyAction();
                fragment.updateLoadStatus();
                // Code 1 stores the URL the webView now reports. It also removes pending code 6
                // messages, so a later timeout cannot mark this page as failed.
                fragment.postTitleCache = fragment.webView.getUrl();
                fragment.handler.removeMessages(6);
                fragment.handler.sendEmptyMessage(4);
                break;
            case 3:
                fragment.pageState = 3;
                fragment.handler.sendEmptyMessage(4);
                break;
            case 4:
                fragment.isLoading = false;
                fragment.onEmptyAction();
                fragment.updateLoadStatus();
                break;
            case 6:
                // only the timeout of the current load attempt marks the page as failed
                if (msg.arg1 == fragment.retryCount) {
                    fragment.pageState = 3;
                    fragment.handler.sendEmptyMessage(4);
                }
                break;
            case 7:
                fragment.pageState = 3;
                fragment.handler.sendEmptyMessage(4);
                // Code 7 also stops the webView's load after marking the page as failed.
                fragment.stopLoading();
                break;
            default:
                break;
        }
    }
}
