/*
 * Passes each event id unchanged to UmengReporter, with no buffering or checks here.
 */
package com.drarario.daily.logic.stats;

import com.drarario.daily.logic.analytics.UmengReporter;

/**
 * 统计事件上报，经友盟统计发出。
 */
public class StatsReporter {

	public static void onEvent(String eventId) {
		UmengReporter.onEvent(eventId);
	}
}
