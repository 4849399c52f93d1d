// Stand-in for the Umeng push SDK 2.6 (com.umeng.message.IUmengUnregisterCallback): the 2.x API is not served on Maven Central.
package com.umeng.message;

/**
 * Told the device token once push is unregistered.
 */
public interface IUmengUnregisterCallback {

    void onUnregistered(String registrationId);
}
