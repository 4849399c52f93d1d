/*
 * Cancel handler for the delete dialog that dismisses the dialog interface reporting the cancel.
 */
package com.drarario.daily.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

final class DeleteCancelListener implements OnCancelListener {
	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
