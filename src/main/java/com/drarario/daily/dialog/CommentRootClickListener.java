package com.drarario.daily.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * A tap outside the input bar, on the dialog's root, closes the comment dialog.
 */
final class CommentRootClickListener implements OnClickListener {
	final Dialog dialog;

	CommentRootClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
