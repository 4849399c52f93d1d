/*
 * Runnable that performs the QZone share with the activity's current client and listener, and does
 * nothing when the activity holds no client.
 */
package com.drarario.daily.logic.share.qzone;

import android.os.Bundle;

class QZoneShareTask implements Runnable {

	final QZoneShareActivity activity;
	final Bundle bundle;
	QZoneShareTask(QZoneShareActivity activity, final Bundle bundle) {
		this.activity = activity;
		this.bundle = bundle;
	}
	@Override
	public void run() {
		if (activity.tencent != null) {
			activity.tencent.shareToQzone(activity, bundle, activity.listener);
		} // if
	}

}
