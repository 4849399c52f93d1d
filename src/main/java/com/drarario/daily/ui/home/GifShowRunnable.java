/*
 * Puts a freshly downloaded GIF on the item's GIF view, starts it, then refreshes the item so its
 * controls match the playing state.
 */
package com.drarario.daily.ui.home;

import pl.droidsonroids.gif.GifDrawable;

class GifShowRunnable implements Runnable{

	final GifPlayClickListener callback;
	final GifDrawable gif;

	GifShowRunnable(GifPlayClickListener callback, GifDrawable gif){
		this.callback = callback;
		this.gif = gif;
	}

	@Override
	public void run() {
		callback.gifView.mGifImageView.setImageDrawable(gif);
		gif.start();
		callback.gifView.refresh(gif);
	}
}
