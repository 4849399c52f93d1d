package com.drarario.daily.logic.share.sina;

import com.drarario.daily.logic.task.DebouncedTask;
import com.sina.weibo.sdk.api.h;
import com.sina.weibo.sdk.api.share.l;

/**
 * Background task that sends image content as a single-object message; createImageObject blocks on
 * loading and saving the image, so it runs off the main thread.
 */
class ImageShareTask extends DebouncedTask {

	final WBShareActivity activity;
	ImageShareTask(WBShareActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected void perform() {
		h weiboMessage = new h();
		weiboMessage.a = activity.createImageObject();
		
		l request = new l();
		// 用transaction唯一标识一个请求
		request.a = String.valueOf(System.currentTimeMillis());
		request.c = weiboMessage;
		
		activity.weiboApi.a(activity, request);
	}

}
