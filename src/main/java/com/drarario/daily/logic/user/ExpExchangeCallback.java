/*
 * Handles the reply to the exp exchange sent by PostActionManager.requestUserMeta. On a usable
 * result it copies exp, rexp and, when present, level into the current user, saves the user
 * through UserManager.updateUser, shows the success toast and reports true. Any other outcome
 * shows the failure toast and reports false.
 */
package com.drarario.daily.logic.user;

import android.content.Context;

import com.android.volley.VolleyError;
import com.drarario.daily.AppContextHolder;
import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.api.model.ExpExchangeResult;
import com.drarario.daily.api.model.User;
import com.drarario.daily.api.callback.ApiCallback;

class ExpExchangeCallback implements ApiCallback<ExpExchangeResult> {

	final PostActionManager manager;
	final PostActionManager.ResultCallback callback;

	ExpExchangeCallback(PostActionManager manager, PostActionManager.ResultCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A network error shows the same failure text as a bad reply, not a message taken from the
		// error.
		ToastHelper.show(AppContextHolder.getAppContext().getString(R.string.s_user_exp_exchange_fail));
		if (callback != null) {
			callback.onResult(false);
		}
	}

	@Override
	public void onResponse(ExpExchangeResult result) {
		Context context = AppContextHolder.getAppContext();
		User user = UserManager.getInstance().getUser();
		// Success needs a signed-in user as well as a result carrying expExchange. With no user,
		// the reply is treated as a failure even if the server accepted the exchange.
		if (user != null && result != null && result.expExchange != null) {
			ToastHelper.show(context.getString(R.string.s_user_exp_exchange_succ));
			// The level is overwritten only when the result carries one, while exp and rexp are
			// always taken from the result.
			if (result.expExchange.level != null) {
				user.level = result.expExchange.level;
			}
			user.exp = result.expExchange.exp;
			user.rexp = result.expExchange.rexp;
			// The user object is changed in place before updateUser is called, so anyone holding
			// that same object sees the new values even if saving does something else.
			UserManager.getInstance().updateUser(user);

			if (callback != null) {
				callback.onResult(true);
			}
		} else {
			ToastHelper.show(context.getString(R.string.s_user_exp_exchange_fail));
			if (callback != null) {
				callback.onResult(false);
			}
		}
	}
}
