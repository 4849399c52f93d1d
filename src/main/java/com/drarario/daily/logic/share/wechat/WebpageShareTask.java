/*
 * Builds a webpage message for the activity's target URL, with the share title and summary, and
 * sends it under the "webpage" type from a background run of DebouncedTask.
 */
package com.drarario.daily.logic.share.wechat;

import android.graphics.Bitmap;

import com.drarario.daily.logic.task.DebouncedTask;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * Background task that sends a webpage message: the link with title, summary and a thumbnail.
 */
class WebpageShareTask extends DebouncedTask {

	final WeChatShareActivity activity;
	WebpageShareTask(WeChatShareActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void perform() {
		WXWebpageObject mediaObject = new WXWebpageObject();
		mediaObject.webpageUrl = activity.targetUrl;

		WXMediaMessage message = new WXMediaMessage(mediaObject);
		message.title = activity.title;
		message.description = activity.summary;
		// ThumbLoader may load the image over the network and returns null when neither the share
		// image nor the app icon decodes; the message then goes out without a thumbnail.
		Bitmap thumb = ThumbLoader.load(activity);
		if (thumb != null) {
			message.setThumbImage(thumb);
		}

		activity.sendMessage(message, "webpage");
	}

}
