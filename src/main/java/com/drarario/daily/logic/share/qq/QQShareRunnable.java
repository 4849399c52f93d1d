/*
 * Runnable that makes the QQ share call with the prepared Bundle and the activity's listener, and
 * skips the call when the activity holds no SDK object.
 */
package com.drarario.daily.logic.share.qq;

import android.os.Bundle;

class QQShareRunnable implements Runnable {

	final QQShareActivity activity;
	final Bundle params;

	QQShareRunnable(QQShareActivity activity, final Bundle params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void run() {
		if (activity.tencent != null) {
			activity.tencent.shareToQQ(activity, params, activity.uiListener);
		}
	}

}
