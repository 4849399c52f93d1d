package com.drarario.daily.logic.share.wechat;

import android.graphics.Bitmap;

import com.drarario.daily.logic.task.DebouncedTask;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * Background task that sends a video message: the link to the video with title, summary and a thumbnail.
 */
class VideoShareTask extends DebouncedTask {

	final WeChatShareActivity activity;
	VideoShareTask(WeChatShareActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void perform() {
		WXVideoObject mediaObject = new WXVideoObject();
		// Only the link to the video is sent, not the video itself.
		mediaObject.videoUrl = activity.targetUrl;

		WXMediaMessage message = new WXMediaMessage(mediaObject);
		message.title = activity.title;
		message.description = activity.summary;
		// May fetch the share image, so this must stay off the main thread.
		Bitmap thumb = ThumbLoader.load(activity);
		// A null thumbnail still sends the video message.
		if (thumb != null) {
			message.setThumbImage(thumb);
		}

		activity.sendMessage(message, "video");
	}

}
