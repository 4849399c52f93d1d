package com.drarario.daily.logic.share.wechat;

import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;

/**
 * Main-thread end of a WeChat share: tells the user when WeChat did not take the request, then
 * closes the relay activity.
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
		if (!sent) {
			ToastHelper.showToast(activity.api.isWXAppInstalled() ? R.string.s_share_to_fail : R.string.s_install_weixin_none);
		}
		activity.finishWithAnimation();
	}
}
