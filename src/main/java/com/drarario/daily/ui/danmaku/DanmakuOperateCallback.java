package com.drarario.daily.ui.danmaku;

/**
 * Told when the danmaku layer has started, stopped or got new data, so the owner can redraw its
 * danmaku button.
 */
public interface DanmakuOperateCallback {

	void onDanmakuUpdate();
}
