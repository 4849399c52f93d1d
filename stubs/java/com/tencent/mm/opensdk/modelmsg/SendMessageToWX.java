/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), whose served classes fail bytecode
 * verification on the JVM: only the members the app calls.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendMessageToWX {

    /** Sends a message to a chat or to the timeline. */
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
