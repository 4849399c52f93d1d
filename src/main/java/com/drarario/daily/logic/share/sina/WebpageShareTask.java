/*
 * Sends a webpage share to Weibo as a single-media message built from the activity's
 * createWebpageObject, so each send carries a fresh GUID and the launcher-icon thumbnail. The
 * request goes out through the activity's weiboApi, with the current millisecond time as its
 * transaction.
 */
package com.drarario.daily.logic.share.sina;

import com.drarario.daily.logic.task.DebouncedTask;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;

class WebpageShareTask extends DebouncedTask {

	final WBShareActivity activity;
	WebpageShareTask(WBShareActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected void perform() {
		WeiboMessage weiboMessage = new WeiboMessage();
		weiboMessage.mediaObject = activity.createWebpageObject();
		
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;
		
		activity.weiboApi.sendRequest(activity, request);
	}

}
