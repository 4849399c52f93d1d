/*
 * Runs an app-update check. checkUpdate schedules a DelayedCheckTask on the UI handler, which
 * calls requestUpdate to send the API request. UpdateResponseListener then reports the result to
 * the caller's callback and shows either the update dialog or a no-update toast. autoTrigger marks
 * a check the app started on its own: such a check is skipped off Wi-Fi and prompts at most once
 * per interval. silent suppresses the dialog and toast while still reporting the result.
 */
package com.drarario.daily.logic.setting;

import android.app.Activity;

import com.drarario.daily.ToastHelper;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.AppInfo;
import com.drarario.daily.api.model.AppResult;
import com.drarario.daily.config.AppPreferences;
import com.drarario.daily.dialog.DialogUtils;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.dialog.NetworkUtils;
import com.drarario.daily.handler.UiHandler;

/**
 * 检查应用程序是否需要升级
 * 
 */
public class UpdateChecker {

	private static final String TAG = UpdateChecker.class.getSimpleName();

	/** 自动更新弹窗提示间隔7天(1000 * 60 * 60 * 24 * 7 = 7天) */
	private static final long CHECK_INTERVAL_MS = 1000 * 60 * 60 * 24 * 7;

	private static UpdateChecker instance = null;

	private final String noUpdateMessage = "未检测到新版本";

	public interface UpdateCallback {
		abstract void onCheckFinished(boolean hasUpdate);
	}

	private UpdateChecker() {

	}

	public static UpdateChecker getInstance() {
		if (instance == null) {
			synchronized (UpdateChecker.class) {
				if (instance == null) {
					instance = new UpdateChecker();
				}
			}
		}
		return instance;
	}

	public void checkUpdate(final Activity activity, final boolean autoTrigger, final boolean silent,
			long checkDelay, final UpdateCallback callback) {
		/* 非WiFi环境下不自动检测更新 */
		if (autoTrigger) {
			// A check skipped here never reaches the callback.
			if (!NetworkUtils.isWifiConnected(activity)) {
				return;
			}
		}
		/* 延迟一定时间再检测当前是否有新版本更新 */
		UiHandler uiHandler = new UiHandler();
		uiHandler.postDelayed(new DelayedCheckTask(this, activity, autoTrigger, silent, callback), checkDelay);
	}

	void requestUpdate(final Activity activity, final boolean autoTrigger, final boolean silent, final UpdateCallback callback) {
		ApiCallback<AppResult> appResponseListener = new UpdateResponseListener(this, callback, activity, autoTrigger, silent);
		ApiClient.checkAppUpdate(appResponseListener);
	}

	final void notifyCallback(boolean hasUpdate, UpdateCallback callback) {
		if (null != callback) {
			callback.onCheckFinished(hasUpdate);
		}
	}

	void showUpdateDialog(final Activity activity, final AppInfo appInfo, final boolean autoTrigger, final boolean silent) {
		/* 发现新版本，立即提示更新 */
		String info = "新版本" + appInfo.versionName + "\n\n";
		info += appInfo.updateInfo;
		AppPreferences prefs = AppPreferences.getInstance();
		long intv = System.currentTimeMillis() - prefs.getLastUpdatePromptTime();
		Logger.d(TAG, "intv = " + intv);
		// Manual checks always pass; automatic ones pass only after seven days. For example, a
		// prompt 3 days ago gives an intv of about 259,200,000 ms, under 604,800,000, so nothing
		// is shown.
		if (!autoTrigger || (intv >= CHECK_INTERVAL_MS)) {
			if(autoTrigger){
				// The timestamp is stored even when silent hides the dialog, so a silent automatic
				// check still starts a new interval.
				prefs.setLastUpdatePromptTime(System.currentTimeMillis());
			}
			Logger.d(TAG, "check Update, notifyResponseTrue, dismiss -> " + silent);
			if (!silent) {
				DialogUtils.showAlertDialog(activity, 2, info, true, new UpdateDialogListener(this, appInfo));
			}
		}
	}

	final void showToast(String msg, boolean autoTrigger, boolean silent) {
		// Toasts appear only for manual, non-silent checks.
		if (!silent && !autoTrigger) {
			ToastHelper.show(msg);
		}
	}

}
