package com.drarario.daily.logic.share.sina;

import com.drarario.daily.logic.task.DebouncedTask;
import com.sina.weibo.sdk.api.h;
import com.sina.weibo.sdk.api.share.l;

/**
 * Background task that sends webpage content as a single-object message; the multi-message path
 * and API-level check are not used here.
 */
class WebpageShareTask extends DebouncedTask {

	final WBShareActivity activity;
	WebpageShareTask(WBShareActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected void perform() {
		h weiboMessage = new h();
		weiboMessage.a = activity.createWebpageObject();
		
		l request = new l();
		// 用transaction唯一标识一个请求
		request.a = String.valueOf(System.currentTimeMillis());
		request.c = weiboMessage;
		
		activity.weiboApi.a(activity, request);
	}

}
