/*
 * Each default method forwards down its chain: onResponse goes to onSuccess, and onErrorResponse
 * goes to onError and then onFailure. An override replaces the forwarding at that link, and a
 * chain with nothing overridden ends in a no-op.
 */
package com.drarario.daily.api.callback;

import com.android.volley.VolleyError;

/**
 * 接口请求的回调。ApiClient 只调用 onResponse / onErrorResponse；实现类按习惯覆盖
 * onSuccess/onError、onResponse/onError、onResponse/onErrorResponse 或 onSuccess/onFailure 之一，
 * 默认实现依次转交，保证只有一个覆盖的方法被调用。
 */
public interface ApiCallback<T> {

	default void onResponse(T result) {
		onSuccess(result);
	}

	default void onSuccess(T result) {
	}

	default void onErrorResponse(VolleyError error) {
		onError(error);
	}

	default void onError(VolleyError error) {
		onFailure(error);
	}

	default void onFailure(VolleyError error) {
	}
}
