/*
 * Passes the comments loaded for the shown post to the fragment's presenter under the fragment's
 * TAG. It skips them once the view is not ready or the presenter has been released in
 * onDestroyView.
 */
package com.drarario.daily.ui.danmaku;

import com.drarario.daily.api.model.Comments;

/**
 * Puts the loaded comments on the danmaku page's layer.
 */
class DanmakuFragmentCommentListener implements DanmakuCommentCallback {

	final DanmakuFragment fragment;

	DanmakuFragmentCommentListener(DanmakuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCommentsLoaded(Comments comments) {
		if (fragment.viewReady && fragment.presenter != null) {
			fragment.presenter.setComments(DanmakuFragment.TAG, comments);
		}
	}
}
