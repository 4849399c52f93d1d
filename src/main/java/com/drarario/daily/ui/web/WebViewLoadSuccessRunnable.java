/*
 * Posted work that switches the load-status container to its success state; it is skipped if the
 * view is not ready or the container is null.
 */
package com.drarario.daily.ui.web;

class WebViewLoadSuccessRunnable implements Runnable {

    final WebViewFragment fragment;

    WebViewLoadSuccessRunnable(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.viewReady && fragment.loadStatusContainer != null) {
            fragment.loadStatusContainer.onSuccess();
        }
    }
}
