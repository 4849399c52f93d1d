package com.drarario.daily.ui.danmaku.v2;

import com.drarario.daily.ui.danmaku.DanmakuOperateCallback;

/**
 * Runs on the main looper; uses presenter.layout directly, and does nothing if a release ran
 * before it.
 */
class StartDanmakuTask implements Runnable {

	final DanmakuPresenter presenter;
	final DanmakuOperateCallback callback;

	StartDanmakuTask(DanmakuPresenter presenter, DanmakuOperateCallback callback) {
		this.presenter = presenter;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (null == this.presenter.layout) {
			return;
		}
		this.presenter.layout.start();
		if (null != callback) {
			callback.onDanmakuUpdate();
		}
	}

}
