/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), whose served classes fail bytecode
 * verification on the JVM: only the members the app calls.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {

    /** Asks the user to authorise the app. */
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    /** The user's answer: on success a code that the app's server exchanges for a session. */
    public static class Resp extends BaseResp {
        public String code;
        public String state;
    }
}
