/*
 * One list entry, keeping the "pic" field of a JSON list element as its image URL.
 */
package com.drarario.daily.ui.loadmore;

import in.srain.cube.request.JsonData;

public class ImageItem {
	public String picUrl;

	public ImageItem(JsonData json) {
		picUrl = json.optString("pic");
	}
}
