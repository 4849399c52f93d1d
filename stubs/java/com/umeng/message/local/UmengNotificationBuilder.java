// Stand-in for the Umeng push SDK 2.6 (com.umeng.message.local.UmengNotificationBuilder): the 2.x API is not served on Maven Central.
package com.umeng.message.local;

/**
 * Look of a local notification: icon drawable names and Notification flags.
 */
public class UmengNotificationBuilder {

    private String smallIconDrawable;
    private String largeIconDrawable;
    private int flags;

    public void setSmallIconDrawable(String smallIconDrawable) {
        this.smallIconDrawable = smallIconDrawable;
    }

    public void setLargeIconDrawable(String largeIconDrawable) {
        this.largeIconDrawable = largeIconDrawable;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}
