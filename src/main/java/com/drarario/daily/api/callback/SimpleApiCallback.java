/*
 * An ApiCallback that can be instantiated directly, with every method a no-op, plus the onPopup
 * hook.
 */
package com.drarario.daily.api.callback;

import com.drarario.daily.api.model.PopupInfo;

/**
 * 只需覆盖关心的方法的回调；响应里带有弹窗消息时还会收到 onPopup。
 */
public class SimpleApiCallback<T> implements ApiCallback<T> {

	public void onPopup(PopupInfo popupInfo) {
	}
}
