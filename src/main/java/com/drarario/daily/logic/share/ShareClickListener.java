/*
 * Routes each option of the share dialog to a ShareManager method. Each platform handler goes
 * ahead only when the post is non-null and the matching app is reported installed. It then logs an
 * analytics event and picks a share method by post kind: image posts share the image, GIF posts
 * (WeChat and QQ only) are fetched first through the activity, and all others share a link.
 * Copy-link needs only a non-null post.
 */
package com.drarario.daily.logic.share;

import android.app.Activity;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.dialog.DialogUtils;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.analytics.UmengReporter;

class ShareClickListener implements DialogUtils.ShareLoginCallback {

	final ShareManager manager;

	final Post post;
	final Activity activity;

	ShareClickListener(ShareManager manager, Post post, Activity activity) {
		this.manager = manager;
		this.post = post;
		this.activity = activity;
	}

	@Override
	public void onFriendShare() {
		Logger.debug(ShareManager.TAG, "onClickWeXinCirclr");
		// The installed check comes first, so when the app is missing nothing happens at all, not
		// even the analytics event.
		if (manager.isWeixinInstalled() && post != null) {
			UmengReporter.onEvent("Action_Share_Friends");
			if (manager.isImagePost(post)) {
				ShareManager.getInstance().shareImageToWeChatTimeline(post);
			} else {
				ShareManager.getInstance().shareLinkToWeChatTimeline(post);
			}
		}
	}

	@Override
	public void onWeixin() {
		Logger.debug(ShareManager.TAG, "onClickWeXin");
		if (manager.isWeixinInstalled() && post != null) {
			UmengReporter.onEvent("Action_Share_Weixin");
			// The image test runs before the GIF test, so a post that passes both is shared as a
			// still image.
			if (manager.isImagePost(post)) {
				ShareManager.getInstance().shareImageToWeChat(post);
			} else if (manager.isGifPost(post)) {
				ShareManager.getInstance().fetchGifAndShare(activity, post);
			} else {
				ShareManager.getInstance().shareLinkToWeChat(post);
			}
		}
	}

	@Override
	public void onWeibo() {
		Logger.debug(ShareManager.TAG, "onClickSinaWeibo");
		if (manager.isWeiboInstalled() && post != null) {
			UmengReporter.onEvent("Action_Share_Weibo");
			if (manager.isImagePost(post)) {
				ShareManager.getInstance().shareImageToWeibo(post);
			} else {
				ShareManager.getInstance().shareLinkToWeibo(post);
			}
		}
	}

	@Override
	public void onQzone() {
		Logger.debug(ShareManager.TAG, "onClickQzone");
		if (manager.isQZoneInstalled() && post != null) {
			UmengReporter.onEvent("Action_Share_Qzone");
			if (manager.isImagePost(post)) {
				ShareManager.getInstance().shareImageToQZone(post);
			} else {
				ShareManager.getInstance().shareLinkToQZone(post);
			}
		}
	}

	@Override
	public void onQq() {
		Logger.debug(ShareManager.TAG, "onClickQQ");
		if (manager.isQQInstalled() && post != null) {
			UmengReporter.onEvent("Action_Share_QQ");
			if (manager.isImagePost(post)) {
				ShareManager.getInstance().shareImagePostToQQ(post);
			} else if (manager.isGifPost(post)) {
				ShareManager.getInstance().fetchGifAndShareTimeline(activity, post);
			} else {
				ShareManager.getInstance().shareToQQ(post);
			}
		}
	}

	@Override
	public void onCopyLink() {
		Logger.debug(ShareManager.TAG, "onClickCopylink");
		if (post != null) {
			// copyShareLink takes no argument, so the copied link comes from the manager's own
			// state; this post only gates the call.
			manager.copyShareLink();
		}
	}

}
