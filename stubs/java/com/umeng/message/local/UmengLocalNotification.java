// Stand-in for the Umeng push SDK 2.6 (com.umeng.message.local.UmengLocalNotification): the 2.x API is not served on Maven Central.
package com.umeng.message.local;

/**
 * A notification scheduled on the device: when, how often, and how it looks.
 */
public class UmengLocalNotification {

    private String dateTime;
    private int repeatingNum;
    private int repeatingUnit;
    private int repeatingInterval;
    private UmengNotificationBuilder notificationBuilder;

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setRepeatingNum(int repeatingNum) {
        this.repeatingNum = repeatingNum;
    }

    public void setRepeatingUnit(int repeatingUnit) {
        this.repeatingUnit = repeatingUnit;
    }

    public void setRepeatingInterval(int repeatingInterval) {
        this.repeatingInterval = repeatingInterval;
    }

    public void setNotificationBuilder(UmengNotificationBuilder notificationBuilder) {
        this.notificationBuilder = notificationBuilder;
    }
}
