package com.drarario.daily.logic.share.wechat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drarario.daily.R;
import com.drarario.daily.dialog.StringUtils;
import com.drarario.daily.logic.image.display.AvatarImageLoader;

/**
 * Thumbnail of a share message: the share image scaled down, or the app icon when there is none.
 * Loads over the network, so it runs on the share task's thread.
 */
class ThumbLoader {

	static Bitmap load(WeChatShareActivity activity) {
		// An empty URL skips the load, and a failed load falls back to the app icon.
		Bitmap origin = StringUtils.isEmpty(activity.imageUrl) ? null : AvatarImageLoader.loadBitmap(activity.imageUrl);
		if (origin == null) {
			origin = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
		}
		// Null only when even the icon cannot be decoded; callers then send without a thumbnail.
		return origin == null ? null : activity.scaleBitmap(origin);
	}
}
