/*
 * Restores a GIF post item to its idle look after a load failure: it shows an error toast, brings
 * back the play button and the still cover image, and hides the spinner and the GIF view.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;

class GifErrorRunnable implements Runnable{

	final GifPlayClickListener callback;

	GifErrorRunnable(GifPlayClickListener callback){
		this.callback = callback;
	}

	@Override
	public void run() {
		String errorText = callback.gifView.getContext().getString(R.string.s_error_post_gif_get);
		ToastHelper.showToast(errorText);

		callback.gifView.mGifPlay.setVisibility(View.VISIBLE);
		callback.gifView.mGifLoading.setVisibility(View.GONE);
		callback.gifView.showLoadingAnimation(false);

		callback.gifView.mTopicImg.setVisibility(View.VISIBLE);
		callback.gifView.mGifImageView.setVisibility(View.GONE);
	}
}
