/*
 * Opens the frame linked to a photo post when the frame control is tapped. The post's frame text
 * is parsed into an FSLinkConfig and dispatched from the main activity with a default
 * Configuration. Posts without a frame are ignored.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.FSMain;
import com.drarario.daily.ui.FSLinkConfig;
import com.drarario.daily.ui.camera.Configuration;

class PostItemPhotoFrameClickListener implements View.OnClickListener {

	final PostItemPhotoView photoView;

	PostItemPhotoFrameClickListener(PostItemPhotoView parent){
		this.photoView = parent;
	}

	@Override
	public void onClick(View v) {
		if (photoView.mPost != null && photoView.mPost.metaExtra != null && photoView.mPost.metaExtra.hasFrame()) {
			String frameText = photoView.mPost.metaExtra.frame;
			FSLinkConfig flinkConfig = FSLinkConfig.fromIds(frameText);
			Configuration configuration = AppNavigator.createDefaultConfiguration();
			AppNavigator.dispatchLink(FSMain.getInstance(), flinkConfig, configuration);
		}
	}
}
