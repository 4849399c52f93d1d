/*
 * On click, starts a token fetch through ApiClient and hands the result to a new
 * QiniuTokenListener that keeps a reference back to this click listener.
 */
package com.drarario.daily;

import android.view.View;

import com.drarario.daily.api.ApiClient;

class QiniuTokenClickListener implements View.OnClickListener {
	final TestFragment fragment;

	QiniuTokenClickListener(TestFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ApiClient.fetchQiniuToken(new QiniuTokenListener(this));
	}
}
