package com.drarario.daily.logic.share.wechat;

import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.logic.share.ShareManager;

/**
 * Main-thread end of a WeChat share: a request that WeChat took counts as shared (the app has no
 * WeChat response handler), one it did not take is reported as failed; then the relay activity
 * closes.
 */
class ShareFinishTask implements Runnable {

	final WeChatShareActivity activity;
	final boolean sent;

	ShareFinishTask(WeChatShareActivity activity, boolean sent) {
		this.activity = activity;
		this.sent = sent;
	}

	@Override
	public void run() {
		if (sent) {
			ShareManager.getInstance().onShareResult(true, WeChatShareActivity.class.getSimpleName());
			ToastHelper.showToast(R.string.s_share_to_complete);
		} else {
			// When the request was not taken, a missing WeChat app gets its own message; otherwise
			// a plain failure is shown.
			ToastHelper.showToast(activity.api.isWXAppInstalled() ? R.string.s_share_to_fail : R.string.s_install_weixin_none);
		}
		// Closes the relay activity on both paths.
		activity.finishWithAnimation();
	}
}
