/*
 * Shows a loading dialog as soon as the activity is created and gives subclasses dismissLoading to
 * close it.
 */
package com.drarario.daily.logic.share;

import android.app.Dialog;
import android.os.Bundle;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.dialog.DialogUtils;

public class ShareLoadingActivity extends BaseFragmentActivity {

	Dialog loadingDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (loadingDialog == null) {
			loadingDialog = DialogUtils.showLoadingDialog(this, "", false, true);
			loadingDialog.show();
		}
	}

	protected void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			// Clearing the field makes any later call to dismissLoading do nothing once the dialog
			// is gone.
			loadingDialog = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
