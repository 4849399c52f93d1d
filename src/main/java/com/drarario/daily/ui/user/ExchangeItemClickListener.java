/*
 * Settings-row handler for the exchange item. A logged-in user who canExchange goes through
 * onActionTextClick, which shows a loading dialog and calls requestUserMeta with an
 * ExchangeDialogCallback that later closes it. Any other logged-in case opens the task web view,
 * and a logged-out user triggers closeActivity.
 */
package com.drarario.daily.ui.user;

import android.app.Dialog;
import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.FSMain;
import com.drarario.daily.R;
import com.drarario.daily.api.model.User;
import com.drarario.daily.dialog.DialogUtils;
import com.drarario.daily.logic.user.PostActionManager;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.view.SettingsItemView;

class ExchangeItemClickListener extends SettingsItemView.ItemClickAdapter {
	final UserMainFragment fragment;

    ExchangeItemClickListener(UserMainFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onMainClick(final View view) {
		if (!fragment.viewReady) {
			return;
		}
		final boolean loggedIn = fragment.isLoggedIn();
		if (!loggedIn) {
            fragment.closeActivity(FSMain.getInstance());
        } else {
			final User user = UserManager.getInstance().getUser();
			if (user != null && user.canExchange()) {
				onActionTextClick(view);
			} else {
				AppNavigator.showTaskWebView();
			}
		}
	}

	@Override
	public void onActionTextClick(final View view) {
		if (!fragment.viewReady) {
			return;
		}
		final boolean loggedIn = fragment.isLoggedIn();
		if (!loggedIn) {
            fragment.closeActivity(FSMain.getInstance());
		} else {
			final User user = UserManager.getInstance().getUser();
			if (user == null) {
				return;
			}
			String exchangeMsg = fragment.getString(R.string.s_user_item_exchanging);
			Dialog exchangeDialog = DialogUtils.showFullScreenLoadingDialog(fragment.activity, exchangeMsg, false, true);
			// The dialog is shown before the request starts, so ExchangeDialogCallback can dismiss
			// it when the result arrives.
			exchangeDialog.show();
			PostActionManager.getInstance().requestUserMeta(new ExchangeDialogCallback(this, exchangeDialog));
		}
	}
}
