// Stand-in for the Umeng feedback SDK (com.umeng.fb.push.FeedbackPush): not served on Maven Central.
package com.umeng.fb.push;

import android.content.Context;

/**
 * Push of developer replies to feedback.
 */
public class FeedbackPush {

    private static FeedbackPush instance;

    private boolean showReplyDialog;

    private FeedbackPush() {
    }

    public static synchronized FeedbackPush getInstance(Context context) {
        if (instance == null) {
            instance = new FeedbackPush();
        }
        return instance;
    }

    /** Starts listening for replies; the flag says whether a reply opens a dialog. */
    public void init(boolean showReplyDialog) {
        this.showReplyDialog = showReplyDialog;
    }
}
