/*
 * Starts a file download of a photo post's image when tapped, or shows an error toast when the
 * item has no post.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.logic.download.file.FileDownloadManager;

class PostItemPhotoImageDownloadListener implements View.OnClickListener {

	final PostItemPhotoView photoView;

	PostItemPhotoImageDownloadListener(PostItemPhotoView parent){
		this.photoView = parent;
	}

	@Override
	public void onClick(View v) {
		if (photoView.mPost != null) {
			String uri = photoView.mPost.image;
			// The business type value is a fixed 1 for every photo image download.
			int bizType = 1;
			FileDownloadManager.getInstance().download(photoView.mPost, uri, bizType);
		} else {
			String errorText = photoView.getContext().getString(R.string.s_error_post_image_get);
			ToastHelper.showToast(errorText);
		}
	}
}
