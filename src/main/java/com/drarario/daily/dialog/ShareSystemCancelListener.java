/*
 * Cancel handler that dismisses the dialog it was built with; the parameter shadows the field,
 * hence the explicit this.
 */
package com.drarario.daily.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

final class ShareSystemCancelListener implements OnCancelListener {
	final Dialog dialog;

	ShareSystemCancelListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.dialog.dismiss();
	}
}
