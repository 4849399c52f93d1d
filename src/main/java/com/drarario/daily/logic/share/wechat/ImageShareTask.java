package com.drarario.daily.logic.share.wechat;

import android.graphics.Bitmap;

import com.drarario.daily.logic.image.display.AvatarImageLoader;
import com.drarario.daily.logic.task.DebouncedTask;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * Background task that loads the share image and sends it as an image message with a scaled
 * thumbnail; a failed load ends the share.
 */
class ImageShareTask extends DebouncedTask {

	final WeChatShareActivity activity;
	ImageShareTask(WeChatShareActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void perform() {
		Bitmap bitmap = AvatarImageLoader.loadBitmap(activity.imageUrl);
		// Without a bitmap there is nothing to send. The failure is reported on the main thread,
		// which also closes the activity.
		if (bitmap == null) {
			activity.runOnUiThread(new ShareFinishTask(activity, false));
			return;
		}
		WXImageObject imageObject = new WXImageObject(bitmap);

		WXMediaMessage message = new WXMediaMessage(imageObject);
		message.title = activity.title;
		message.description = activity.summary;
		// The full bitmap is the image, and a scaled version of it is the thumbnail.
		message.setThumbImage(activity.scaleBitmap(bitmap));

		activity.sendMessage(message, "img");
	}

}
