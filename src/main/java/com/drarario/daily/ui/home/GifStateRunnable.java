/*
 * Syncs a GIF post item's controls with its drawable. A null drawable means loading, and a live
 * drawable shows either the playing GIF or the cover with a play button. A recycled drawable
 * leaves the views unchanged.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import pl.droidsonroids.gif.GifDrawable;

class GifStateRunnable implements Runnable {
	final PostItemGifView gifView;
	final GifDrawable drawable;

	GifStateRunnable(PostItemGifView parent, GifDrawable drawable) {
		this.gifView = parent;
		this.drawable = drawable;
	}

	@Override
	public void run() {
		if (null == drawable) {
			gifView.mGifPlay.setVisibility(View.GONE);
			gifView.mGifLoading.setVisibility(View.VISIBLE);
			gifView.showLoadingAnimation(true);
			
			gifView.mTopicImg.setVisibility(View.VISIBLE);
			gifView.mGifImageView.setVisibility(View.GONE);
			
			gifView.mDanmakuHelper.setOperateCallback(gifView.mOnDanmakuOperateCallback);
		} else if (null != drawable && !drawable.isRecycled()) {
			// Both flags must hold for the GIF to count as playing; otherwise the cover and the
			// play button are shown.
			boolean isRunning = drawable.isRunning() && drawable.isPlaying(); 
			
			gifView.mGifPlay.setVisibility(isRunning ? View.GONE : View.VISIBLE);
			gifView.mGifLoading.setVisibility(View.GONE);
			gifView.showLoadingAnimation(false);
			
			gifView.mTopicImg.setVisibility(isRunning ? View.GONE : View.VISIBLE);
			gifView.mGifImageView.setVisibility(isRunning ? View.VISIBLE : View.GONE);
			
			// Danmaku comments are loaded only once the GIF plays and no danmaku is running yet.
			if (!gifView.mDanmakuHelper.isRunning() && isRunning) {
				gifView.loadDanmakuComments();
			}
		}
	}
}
