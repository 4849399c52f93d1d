package com.drarario.daily.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the report dialog on click, with no callback.
 */
final class ReportDismissClickListener implements OnClickListener {
	final Dialog dialog;

	ReportDismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
