/*
 * Click handler that dismisses the given dialog on click; a null dialog makes the click a no-op.
 */
package com.drarario.daily.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class CancelClickListener implements OnClickListener {
	final Dialog dialog;

	CancelClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
