package com.drarario.daily.ui.loadmore;

import in.srain.cube.request.k;

public class ImageItem {
	public String picUrl;

	/**
	 * picUrl comes from the "pic" field of one list entry.
	 */
	public ImageItem(k json) {
		picUrl = json.c("pic");
	}
}
