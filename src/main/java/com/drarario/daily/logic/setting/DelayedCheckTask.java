/*
 * Carries the arguments of one update check across a delayed post, so that when the handler runs
 * it the check starts with the same activity, flags and callback.
 */
package com.drarario.daily.logic.setting;

import android.app.Activity;

class DelayedCheckTask implements Runnable {
	final Activity activity;
	final boolean autoTrigger;
	final boolean silent;
	final UpdateChecker.UpdateCallback callback;
	final UpdateChecker owner;

	DelayedCheckTask(UpdateChecker owner, Activity activity, boolean autoTrigger, boolean silent, UpdateChecker.UpdateCallback callback) {
		this.owner = owner;
		this.activity = activity;
		this.autoTrigger = autoTrigger;
		this.silent = silent;
		this.callback = callback;
	}

	@Override
	public void run() {
		owner.requestUpdate(activity, autoTrigger, silent, callback);
	}
}
