/*
 * On tap, reads the tab tag from the main fragment's singleton and hands it to
 * ActivityUtils.showByTag; an empty tag leaves the tap without effect.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.dialog.ActivityUtils;
import com.drarario.daily.dialog.StringUtils;
import com.drarario.daily.ui.MainFragment;

class PostItemPhotoLinkClickListener implements View.OnClickListener {

	final PostItemPhotoView photoView;

	PostItemPhotoLinkClickListener(PostItemPhotoView parent){
		this.photoView = parent;
	}

	@Override
	public void onClick(View v) {
		String tag = MainFragment.getInstance().tabTag;
		if (!StringUtils.isEmpty(tag)) {
			ActivityUtils.showByTag(tag);
		}
	}
}
