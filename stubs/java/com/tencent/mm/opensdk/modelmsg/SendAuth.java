/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), whose served classes fail bytecode
 * verification on the JVM: only the members the app calls.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendAuth {

    /** Asks the user to authorise the app. */
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
