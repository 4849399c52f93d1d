/*
 * Handler callback for TestFragment. It logs each message's what value and sets the fragment's
 * title bar text to the current time in milliseconds.
 */
package com.drarario.daily;

import android.os.Handler;
import android.os.Message;

import com.drarario.daily.dialog.Logger;

class TestHandlerCallback implements Handler.Callback{
    final TestFragment fragment;

    TestHandlerCallback(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Logger.debug("TestFragment", "WeakHandler.handleMessage, msg.what = " + msg.what);
        this.fragment.titleBar.setTitle("" + System.currentTimeMillis());
        // Returning false lets the Handler still pass the message on to its own handleMessage.
        return false;
    }
}
