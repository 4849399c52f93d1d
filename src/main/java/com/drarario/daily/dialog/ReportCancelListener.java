package com.drarario.daily.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

/**
 * On cancel, also dismisses the report dialog that was cancelled.
 */
final class ReportCancelListener implements OnCancelListener {
	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
