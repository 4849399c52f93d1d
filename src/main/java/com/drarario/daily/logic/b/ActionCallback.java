/*
 * Reports only whether a local data operation succeeded or failed, with no result value.
 */
package com.drarario.daily.logic.b;

/**
 * 本地数据操作的结果回调
 */
public interface ActionCallback {

	void onSuccess();

	void onFailure();
}
