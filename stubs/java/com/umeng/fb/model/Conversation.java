// Stand-in for the Umeng feedback SDK (com.umeng.fb.model.Conversation): not served on Maven Central.
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's feedback thread: the replies written so far, in order.
 */
public class Conversation {

    private final List<String> userReplies = new ArrayList<String>();

    public synchronized void addUserReply(String content) {
        userReplies.add(content);
    }
}
