/*
 * Receives QQ SDK share results for QQShareActivity. Each outcome shows its own toast and finishes
 * the activity, and only a completed share also reports success to ShareManager.onShareResult,
 * tagged with the activity's TAG.
 */
package com.drarario.daily.logic.share.qq;

import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.logic.share.ShareManager;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQShareListener implements IUiListener {

	final QQShareActivity activity;

	QQShareListener(QQShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		if (activity.shareType != QQShare.SHARE_TO_QQ_TYPE_IMAGE) {
		}
		ToastHelper.showToast(R.string.s_share_to_cancel);
		activity.finishShare();
	}

	@Override
	public void onComplete(Object response) {
		// The success report is sent before the activity finishes.
		ShareManager.getInstance().onShareResult(true, QQShareActivity.TAG);
		ToastHelper.showToast(R.string.s_share_to_complete);
		activity.finishShare();

	}

	@Override
	public void onError(UiError e) {
		ToastHelper.showToast(R.string.s_share_to_fail);
		activity.finishShare();
	}

}
