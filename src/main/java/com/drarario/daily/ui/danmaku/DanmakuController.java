package com.drarario.daily.ui.danmaku;

/**
 * Controls a danmaku layer: pause/start follow the page lifecycle, the callback variants report
 * back when the change is done.
 */
public interface DanmakuController {

	void start();

	void pause();

	void release();

	boolean isRunning();

	void start(DanmakuOperateCallback callback);

	void stop(DanmakuOperateCallback callback);

	void toggle(DanmakuOperateCallback callback);
}
