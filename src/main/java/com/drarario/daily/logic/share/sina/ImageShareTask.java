/*
 * Sends an image share to Weibo as a single-media message. The image object comes from the
 * activity's createImageObject, the transaction is the current millisecond time, and the request
 * goes out through the activity's weiboApi.
 */
package com.drarario.daily.logic.share.sina;

import com.drarario.daily.logic.task.DebouncedTask;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;

class ImageShareTask extends DebouncedTask {

	final WBShareActivity activity;
	ImageShareTask(WBShareActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected void perform() {
		WeiboMessage weiboMessage = new WeiboMessage();
		weiboMessage.mediaObject = activity.createImageObject();
		
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;
		
		activity.weiboApi.sendRequest(activity, request);
	}

}
