// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.api.ImageObject): not served on Maven Central.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Image of a Weibo message, kept as JPEG bytes.
 */
public class ImageObject extends BaseMediaObject {

    public byte[] imageData;

    public final void setImageObject(Bitmap bitmap) {
        imageData = BaseMediaObject.compress(bitmap);
    }
}
