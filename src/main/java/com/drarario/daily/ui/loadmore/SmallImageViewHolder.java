/*
 * Row view for the image list: it inflates a layout holding one CubeImageView, then loads each
 * item's URL into it at the small_180 reuse size through the ImageLoader given at construction.
 */
package com.drarario.daily.ui.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.drarario.daily.R;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.views.list.ViewHolderBase;

public class SmallImageViewHolder extends ViewHolderBase<ImageItem> {

	private CubeImageView imageView;
	private ImageLoader imageLoader;

	/**
	 * This no-argument constructor always throws, so a holder can only be built with an
	 * ImageLoader, which the fragment supplies in setViewHolderClass.
	 */
	@SuppressWarnings("unused")
	private SmallImageViewHolder() {
		throw new RuntimeException("Call TopLevelViewHolder(ImageLoader imageLoader) instead.");
	}

	public SmallImageViewHolder(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	public View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.load_small_image_list_item, null);
		imageView = (CubeImageView) view.findViewById(R.id.load_small_image_list_item_image_view);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return view;
	}

	@Override
	public void showData(int position, ImageItem itemDataType) {
		imageView.loadImage(imageLoader, itemDataType.picUrl, ImageConfig.SMALL_180_SIZE);
	}
}
