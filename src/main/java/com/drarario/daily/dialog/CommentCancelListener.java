package com.drarario.daily.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

/**
 * On cancel of the comment dialog, also dismisses it so the dismiss listener clears the input.
 */
final class CommentCancelListener implements OnCancelListener {
	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
