/*
 * Maps the three outcomes of a QZone share to a toast and then always closes the sharing activity.
 * Only a completed share is also reported to ShareManager as a success, tagged with the activity's
 * class name.
 */
package com.drarario.daily.logic.share.qzone;

import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.logic.share.ShareManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QZoneShareListener implements IUiListener {

	final QZoneShareActivity activity;
	
	QZoneShareListener(QZoneShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		ToastHelper.showToast(R.string.s_share_to_cancel);
		activity.finishShare();
	}

	@Override
	public void onError(UiError error) {
		ToastHelper.showToast(R.string.s_share_to_fail);
		activity.finishShare();
	}

	@Override
	public void onComplete(Object response) {
		ShareManager.getInstance().onShareResult(true, QZoneShareActivity.TAG);
		ToastHelper.showToast(R.string.s_share_to_complete);
		activity.finishShare();
	}
}
