package com.drarario.daily.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.drarario.daily.dialog.DialogUtils.OperateCallback;

/**
 * Closes the report dialog, then reports operation 0 with the text of the given view.
 */
final class ReportClickListener implements OnClickListener {
	final Dialog dialog;
	final OperateCallback callback;
	final TextView textView;

	ReportClickListener(Dialog dialog, OperateCallback callback, TextView textView) {
		this.dialog = dialog;
		this.callback = callback;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		// Dismissed before the callback, so the callback runs with the dialog already closed.
		dialog.dismiss();
		if (callback != null) {
			// A null callback only closes the dialog.
			callback.onOperate(0, textView.getText().toString());
		}
	}
}
