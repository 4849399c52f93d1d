/*
 * Click handler that dismisses its dialog with no null check, so it must be built with a non-null
 * dialog.
 */
package com.drarario.daily.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class DismissClickListener implements OnClickListener {
	final Dialog dialog;

	DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
