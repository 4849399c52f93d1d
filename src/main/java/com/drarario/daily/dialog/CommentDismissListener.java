package com.drarario.daily.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.view.inputmethod.InputMethodManager;

import com.drarario.daily.view.CommentInputBar;

/**
 * When the comment dialog closes, hides the keyboard and clears what was typed.
 */
final class CommentDismissListener implements OnDismissListener {
	final CommentInputBar inputBar;

	CommentDismissListener(CommentInputBar inputBar) {
		this.inputBar = inputBar;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		InputMethodManager imm = (InputMethodManager) inputBar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The service can be null; hiding the keyboard is then skipped.
		if (imm != null) {
			imm.hideSoftInputFromWindow(inputBar.getWindowToken(), 0);
		}
		inputBar.requestFocusToEdit(false);
		// The text is cleared on every close, whether the comment was sent or cancelled.
		inputBar.setText("");
	}
}
