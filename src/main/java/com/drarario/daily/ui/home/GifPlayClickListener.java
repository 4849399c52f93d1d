/*
 * Handles taps on a GIF post item's play control, either toggling a GIF already on screen or
 * downloading the post's GIF first. Download results come back through GifDownloadCallback into
 * handleGifReady or handlePlay, which post a GifShowRunnable or a GifErrorRunnable to the item
 * view.
 */
package com.drarario.daily.ui.home;

import android.text.TextUtils;
import android.view.View;

import com.drarario.daily.logic.analytics.UmengReporter;
import com.drarario.daily.logic.download.post.DownloadManager;

import pl.droidsonroids.gif.GifDrawable;

class GifPlayClickListener extends PostItemGifView.GifPlayAction {

	final PostItemGifView gifView;

	GifPlayClickListener(PostItemGifView parent) {
		// The qualified super call is needed because GifPlayAction is an inner class of
		// PostItemGifView.
		parent.super();
		gifView = parent;
	}

	@Override
	public void onClick(View v) {
		// Without a direct URL there is nothing to play or download, so the tap is ignored.
		if (gifView.mPost == null || gifView.mPost.metaExtra == null || TextUtils.isEmpty(gifView.mPost.metaExtra.directUrl)) {
			return;
		}

		UmengReporter.onEvent("Action_GIFPlay");
		boolean hasGif = gifView.mGifImageView != null && gifView.mGifImageView.getDrawable() != null;
		if (hasGif) {
			if (gifView.mGifImageView.getDrawable() instanceof GifDrawable) {
				GifDrawable gif = (GifDrawable) gifView.mGifImageView.getDrawable();
				if (gif.isPlaying()) {
					gif.stop();
				} else {
					gif.start();
				}

				gifView.refresh(gif);
			}
		} else {
			gifView.refresh(null);
			DownloadManager.getInstance().download(gifView.mPost, new GifDownloadCallback(this));
		}
	}

	@Override
	public void handlePlay() {
		gifView.postDelayed(new GifErrorRunnable(this), 10);
	}

	@Override
	public void handleGifReady(GifDrawable gif) {
		gifView.postDelayed(new GifShowRunnable(this, gif), 10);
	}
}
