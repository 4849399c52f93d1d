// Stand-in for the Umeng push SDK 2.6 (com.umeng.message.IUmengRegisterCallback): the 2.x API is not served on Maven Central.
package com.umeng.message;

/**
 * Told the device token once push is registered.
 */
public interface IUmengRegisterCallback {

    void onRegistered(String registrationId);
}
