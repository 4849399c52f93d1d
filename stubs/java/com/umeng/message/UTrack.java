// Stand-in for the Umeng push SDK 2.6 (com.umeng.message.UTrack): the 2.x API is not served on Maven Central.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Reports message clicks to the push server; with no server there is nothing to send.
 */
public class UTrack {

    private static UTrack instance;

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(UMessage msg) {
    }
}
