// Stand-in for the Umeng feedback SDK (com.umeng.fb.FeedbackAgent): not served on Maven Central.
// There is no feedback server: the conversation is kept in memory and sync sends nothing.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

/**
 * The user's feedback conversation with the developers.
 */
public class FeedbackAgent {

    private final Conversation defaultConversation = new Conversation();
    private boolean audioFeedback;
    private boolean feedbackPush;

    public FeedbackAgent(Context context) {
    }

    /** Lets the user record voice feedback. */
    public void openAudioFeedback() {
        audioFeedback = true;
    }

    /** Lets developer replies arrive as push notifications. */
    public void openFeedbackPush() {
        feedbackPush = true;
    }

    public Conversation getDefaultConversation() {
        return defaultConversation;
    }

    /** Exchanges new messages with the feedback server; with none, nothing changes. */
    public void sync() {
    }
}
