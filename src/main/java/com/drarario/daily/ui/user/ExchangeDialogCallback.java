/*
 * Result callback for the exchange request started by ExchangeItemClickListener: it closes the
 * loading dialog that listener opened and, on success, plays the header's experience-gain
 * animation.
 */
package com.drarario.daily.ui.user;

import android.app.Dialog;

import com.drarario.daily.logic.user.PostActionManager;

class ExchangeDialogCallback implements PostActionManager.ResultCallback {
    final ExchangeItemClickListener owner;
    final Dialog dialog;

    ExchangeDialogCallback(ExchangeItemClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onResult(final boolean success) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (owner.fragment.headerView != null && success) {
            owner.fragment.headerView.startExpGetAnimation();
        }
    }
}
