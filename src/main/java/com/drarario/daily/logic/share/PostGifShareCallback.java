/*
 * Download callback for a GIF post that closes the progress dialog on either outcome. On failure
 * it then shows the GIF-fetch error toast; on success it shares the downloaded file to WeChat
 * through the manager. Start events are ignored.
 */
package com.drarario.daily.logic.share;

import android.app.Activity;
import android.app.Dialog;

import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.logic.download.manager.DownloadManager;

class PostGifShareCallback implements DownloadManager.DownloadCallback {

	final ShareManager manager;

	final Dialog dialog;
	final Activity activity;

	PostGifShareCallback(ShareManager manager, Dialog dialog, Activity activity) {
		this.manager = manager;
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onStart(Post post) {
	}

	@Override
	public void onError(Post post) {
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		ToastHelper.showToast(activity.getString(R.string.s_error_post_gif_get));
	}

	@Override
	public void onSuccess(final Post post, String path) {
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		// The local path reported by the download is passed unchanged, together with the post.
		manager.shareGifToWeChat(post, path);
	}

}
