/*
 * Runnable posted by DanmakuPresenter.stop that stops the layout and tells the callback, or
 * returns quietly if release has already nulled the layout.
 */
package com.drarario.daily.ui.danmaku.v2;

import com.drarario.daily.ui.danmaku.DanmakuOperateCallback;

class StopDanmakuTask implements Runnable {

	final DanmakuPresenter presenter;
	final DanmakuOperateCallback callback;

	StopDanmakuTask(DanmakuPresenter presenter, DanmakuOperateCallback callback) {
		this.presenter = presenter;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (null == this.presenter.layout) {
			return;
		}
		this.presenter.layout.stop();
		if (null != callback) {
			callback.onDanmakuUpdate();
		}
	}

}
