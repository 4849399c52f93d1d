/*
 * Runnable that shares the outer ShareManager's current post to one chosen target. Targets outside
 * supportedPackages get the link copied, image posts are shared as an image through that target,
 * and all other posts are shared as a link.
 */
package com.drarario.daily.logic.share;

class ShareTaskRunnable implements Runnable {

	final ShareItemClickListener controller;
	final ShareManager.ShareTarget shareInfo;

	ShareTaskRunnable(final ShareItemClickListener controller, final ShareManager.ShareTarget shareInfo) {
		this.controller = controller;
		this.shareInfo = shareInfo;
	}

	@Override
	public void run() {
		// Targets outside the supported package list fall back to copying the link
		if (!ShareManager.supportedPackages.contains(shareInfo.packageName)) {
			controller.outer.copyShareLink();
		} else if (controller.outer.isImagePost(controller.outer.currentPost)) {
			controller.outer.shareImageWithTarget(shareInfo, controller.outer.currentPost);
		} else {
			controller.outer.shareLinkWithTarget(shareInfo, controller.outer.currentPost);
		}
	}

}
