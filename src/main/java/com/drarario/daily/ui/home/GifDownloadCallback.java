/*
 * Relays a post download's outcome back to its GifPlayClickListener: a saved file becomes a
 * GifDrawable for handleGifReady, and any failure goes to handlePlay.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.logic.download.post.DownloadManager;

import pl.droidsonroids.gif.GifDrawable;

class GifDownloadCallback implements DownloadManager.DownloadCallback{

	final GifPlayClickListener parent;

	GifDownloadCallback(GifPlayClickListener parent){
		this.parent = parent;
	}

	@Override
	public void onPostDownloadStart(Post post) {
	}

	@Override
	public void onPostDownloadFailed(Post post) {
		parent.handlePlay();
	}

	@Override
	public void onPostDownloadSuccess(Post post, String saveFilePath) {
		try {
			// A file that cannot be decoded takes the same error path as a failed download.
			GifDrawable gif = new GifDrawable(saveFilePath);
			parent.handleGifReady(gif);
		} catch (Exception e) {
			e.printStackTrace();
			parent.handlePlay();
		}
	}
}
