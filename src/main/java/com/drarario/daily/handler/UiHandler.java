package com.drarario.daily.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程Handler；传入null的清理方法移除全部待处理的任务和消息。
 */
public class UiHandler extends Handler {

    public UiHandler() {
        // Always bound to the main looper, whichever thread creates it.
        super(Looper.getMainLooper());
    }

    public UiHandler(Looper looper) {
        super(looper);
    }

    public UiHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }

    public void runDelayed(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    public void postDelayedTask(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    public void start(int what) {
        sendEmptyMessage(what);
    }

    public void sendMessageDelayed(int what, long delayMillis) {
        sendEmptyMessageDelayed(what, delayMillis);
    }

    public void release(Object token) {
        // A null token removes every pending callback and message on this handler; other tokens
        // remove only work posted with them.
        removeCallbacksAndMessages(token);
    }

    public void clearPending(Object token) {
        // Does the same as release.
        removeCallbacksAndMessages(token);
    }

    public void cancelAll(Object token) {
        // Does the same as release.
        removeCallbacksAndMessages(token);
    }

    public void setTarget(Object token) {
        // Only removes pending work for the token, like release; it stores nothing.
        removeCallbacksAndMessages(token);
    }
}
