/*
 * On click, decodes a constant with the one-argument URLDecoder.decode, which uses the platform
 * default charset, and toasts the result.
 */
package com.drarario.daily;

import android.view.View;

import java.net.URLDecoder;

class DecodeClickListener implements View.OnClickListener {
	final TestFragment fragment;

	DecodeClickListener(TestFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ToastHelper.showShort(URLDecoder
				.decode(""));
	}
}
