package com.drarario.daily.logic.share.wechat;

/**
 * Runs the default share, a webpage message, once onCreate has finished.
 */
class DelayedShareTask implements Runnable {

	final WeChatShareActivity activity;

	DelayedShareTask(WeChatShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The activity may already be closing when this runs; then nothing is sent.
		if (!activity.isFinishing()) {
			activity.shareWebpage();
		}
	}
}
