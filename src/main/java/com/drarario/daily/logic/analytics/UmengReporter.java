/*
 * Static wrappers that log each call under one tag and forward it to MobclickAgent, passing the
 * application context from AppContextHolder. Callers therefore need no Context of their own.
 */
package com.drarario.daily.logic.analytics;

import com.drarario.daily.AppContextHolder;
import com.drarario.daily.dialog.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计接口封装<br/>
 * 
 */
public class UmengReporter {

	private static final String TAG = "UmengMobclick";

	public static void onEvent(String eventId) {
		Logger.debug(TAG, "onEvent -> " + eventId);
		MobclickAgent.onEvent(AppContextHolder.getAppContext(), eventId);
	}
	
	public static void reportError(String error) {
	    Logger.debug(TAG, "reportError -> " + error);
        MobclickAgent.reportError(AppContextHolder.getAppContext(), error);
	}
	
	/**
	 * Logs under the same reportError label as the string variant, but hands the Throwable itself
	 * to MobclickAgent rather than a message string.
	 */
	public static void reportException(Throwable e) {
	    Logger.debug(TAG, "reportError -> " + e.toString());
        MobclickAgent.reportError(AppContextHolder.getAppContext(), e);
	}
	
	
}
