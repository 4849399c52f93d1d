/*
 * Click listener that closes the dialog it was given when tapped, and does nothing if that dialog
 * is null; the manager reference is only stored.
 */
package com.drarario.daily.logic.share;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final ShareManager manager;
	final Dialog dialog;

	DismissClickListener(ShareManager manager, Dialog dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (null != dialog) {
			dialog.dismiss();
		}
	}

}
