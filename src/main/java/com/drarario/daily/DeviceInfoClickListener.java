/*
 * On click, gathers the package name, version code, version name and channel from AppDirs into one
 * newline-separated text, writes it to the debug log under the TestFragment tag and shows it as a
 * long toast.
 */
package com.drarario.daily;

import android.util.Log;
import android.view.View;

import com.drarario.daily.dialog.AppDirs;

class DeviceInfoClickListener implements View.OnClickListener {
	final TestFragment fragment;

	DeviceInfoClickListener(TestFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		StringBuilder sb = new StringBuilder();
		sb.append("pkg name: " + AppDirs.getPackageName()).append("\n");
		sb.append("version code: " + AppDirs.getVersionCode()).append("\n");
		sb.append("version name: " + AppDirs.getVersionName()).append("\n");
		sb.append("channel: " + AppDirs.getChannel()).append("\n");

		Log.d("TestFragment", sb.toString());
		ToastHelper.showLong(sb.toString());
	}
}
