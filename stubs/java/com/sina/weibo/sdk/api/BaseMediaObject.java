// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.api.BaseMediaObject): not served on Maven Central.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Common fields of a Weibo media object.
 */
public abstract class BaseMediaObject {

    public String actionUrl;
    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;

    public final void setThumbImage(Bitmap bitmap) {
        thumbData = BaseMediaObject.compress(bitmap);
    }

    static byte[] compress(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
