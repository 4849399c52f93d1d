/*
 * Opens the detail screen for the Active object stored as the tag of a photo item's active label.
 * A missing tag, or a tag of another type, makes the tap do nothing.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.api.model.Active;

class PostItemPhotoActiveClickListener implements View.OnClickListener {

	final PostItemPhotoView photoView;

	PostItemPhotoActiveClickListener(PostItemPhotoView parent){
		this.photoView = parent;
	}

	@Override
	public void onClick(View v) {
		Object tag = photoView.activeTagTextView.getTag();
		if (null != tag && tag instanceof Active) {
			Active active = (Active) tag;
			AppNavigator.showActiveDetail(active, true, true);
		}
	}
}
