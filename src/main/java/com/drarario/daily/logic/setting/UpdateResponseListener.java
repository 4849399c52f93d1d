/*
 * Turns the update API's reply into the checker's outcome. A reply carrying app info counts as an
 * update, while a null reply, a reply with no app, or a network error count as none.
 */
package com.drarario.daily.logic.setting;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.AppResult;

class UpdateResponseListener implements ApiCallback<AppResult> {
	final Activity activity;
	final boolean autoTrigger;
	final boolean silent;
	final UpdateChecker.UpdateCallback callback;
	final UpdateChecker owner;

	UpdateResponseListener(UpdateChecker owner, UpdateChecker.UpdateCallback callback, Activity activity, boolean autoTrigger, boolean silent) {
		this.owner = owner;
		this.callback = callback;
		this.activity = activity;
		this.autoTrigger = autoTrigger;
		this.silent = silent;
	}

	@Override
	public void onResponse(AppResult result) {
		if (result == null || result.app == null) {
			// The callback is notified before any UI, so it hears the result even when autoTrigger
			// or silent hides the toast.
			owner.notifyCallback(false, callback);
			owner.showToast("未检测到新版本", autoTrigger, silent);
		} else {
			owner.notifyCallback(true, callback);
			owner.showUpdateDialog(activity, result.app, autoTrigger, silent);
		}
	}

	@Override
	public void onError(VolleyError error) {
		owner.notifyCallback(false, callback);
		owner.showToast("未检测到新版本", autoTrigger, silent);
	}
}
