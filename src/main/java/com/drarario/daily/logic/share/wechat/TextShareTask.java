/*
 * Builds a text-only message from the share activity's fields and sends it under the "text" type.
 * A run that overlaps an unfinished one is dropped by DebouncedTask.
 */
package com.drarario.daily.logic.share.wechat;

import com.drarario.daily.dialog.StringUtils;
import com.drarario.daily.logic.task.DebouncedTask;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

/**
 * Background task that sends the summary (or, without one, the title) as a text message.
 */
class TextShareTask extends DebouncedTask {

	final WeChatShareActivity activity;
	TextShareTask(WeChatShareActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void perform() {
		// An empty summary falls back to the title, and the chosen text also fills the message
		// description.
		String text = StringUtils.isEmpty(activity.summary) ? activity.title : activity.summary;
		WXTextObject textObject = new WXTextObject(text);

		WXMediaMessage message = new WXMediaMessage(textObject);
		message.description = text;

		activity.sendMessage(message, "text");
	}

}
