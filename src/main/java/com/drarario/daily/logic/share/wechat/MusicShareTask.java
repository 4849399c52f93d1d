package com.drarario.daily.logic.share.wechat;

import android.graphics.Bitmap;

import com.drarario.daily.logic.task.DebouncedTask;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * Background task that sends a music message: the link to the music with title, summary and a thumbnail.
 */
class MusicShareTask extends DebouncedTask {

	final WeChatShareActivity activity;
	MusicShareTask(WeChatShareActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void perform() {
		WXMusicObject mediaObject = new WXMusicObject();
		// The message carries only the URL of the music, not the audio.
		mediaObject.musicUrl = activity.targetUrl;

		WXMediaMessage message = new WXMediaMessage(mediaObject);
		message.title = activity.title;
		message.description = activity.summary;
		// ThumbLoader may fetch the share image, so this must stay off the main thread.
		Bitmap thumb = ThumbLoader.load(activity);
		// A missing thumbnail does not stop the share.
		if (thumb != null) {
			message.setThumbImage(thumb);
		}

		activity.sendMessage(message, "music");
	}

}
