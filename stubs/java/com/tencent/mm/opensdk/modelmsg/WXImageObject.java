/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), whose served classes fail bytecode
 * verification on the JVM: only the members the app calls.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public android.graphics.Bitmap bitmap;

    public WXImageObject(android.graphics.Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
