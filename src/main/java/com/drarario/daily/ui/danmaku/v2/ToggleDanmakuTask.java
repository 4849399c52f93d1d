/*
 * Runnable posted by DanmakuPresenter.toggle that flips the layout between running and stopped,
 * then tells the callback.
 */
package com.drarario.daily.ui.danmaku.v2;

import com.drarario.daily.ui.danmaku.DanmakuOperateCallback;

class ToggleDanmakuTask implements Runnable {

	final DanmakuPresenter presenter;
	final DanmakuOperateCallback callback;

	ToggleDanmakuTask(DanmakuPresenter presenter, DanmakuOperateCallback callback) {
		this.presenter = presenter;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (null == this.presenter.layout) {
			return;
		}
		// The state is read when the task runs, not when it was posted, so two quick toggles
		// cancel out.
		if (this.presenter.isRunning()) {
			this.presenter.layout.stop();
		} else {
			this.presenter.layout.start();
		}
		if (null != callback) {
			callback.onDanmakuUpdate();
		}
	}

}
