/*
 * Builds an emoji message that points at the GIF file path held by the share activity, adds the
 * share title and summary, and hands it to the activity to send. Running through DebouncedTask
 * means a second run during an unfinished one is dropped.
 */
package com.drarario.daily.logic.share.wechat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drarario.daily.logic.task.DebouncedTask;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * Background task that sends the downloaded GIF file as an emoji message; its first frame is the
 * thumbnail.
 */
class GifShareTask extends DebouncedTask {

	final WeChatShareActivity activity;
	GifShareTask(WeChatShareActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void perform() {
		WXEmojiObject emojiObject = new WXEmojiObject(activity.gifImagePath);

		WXMediaMessage message = new WXMediaMessage(emojiObject);
		message.title = activity.title;
		message.description = activity.summary;
		// decodeFile returns null when the file cannot be decoded; the message is then sent
		// without a thumbnail rather than failing.
		Bitmap firstFrame = BitmapFactory.decodeFile(activity.gifImagePath);
		if (firstFrame != null) {
			message.setThumbImage(activity.scaleBitmap(firstFrame));
		}

		activity.sendMessage(message, "emoji");
	}

}
