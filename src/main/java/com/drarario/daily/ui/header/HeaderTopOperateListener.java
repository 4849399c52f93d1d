/*
 * Keeps the header's top-post adapter in step with post actions reported by PostActionManager.
 * HeaderTopView registers it in buildView and removes it in releaseView. It overrides only the
 * events it needs from the empty base listener. Each handler checks the adapter for null, because
 * the adapter exists only while posts are shown.
 */
package com.drarario.daily.ui.header;

import com.drarario.daily.api.model.PostMetas;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.user.PostActionManager;

class HeaderTopOperateListener extends PostActionManager.EmptyPostActionListener {

	final HeaderTopView headerView;
	
	HeaderTopOperateListener(HeaderTopView view) {
		headerView = view;
	}
	
	@Override
	public void onLikeChanged(long postId, boolean wantLike) {
		if (headerView.mPostAdapter != null) {
			headerView.mPostAdapter.updateLike(postId, wantLike);
		}
	}

	@Override
	public void onPostStateChanged(long postId, boolean liked) {
		if (headerView.mPostAdapter != null) {
			// An unlike (LikeCancelCallback's state change) is applied through updateLike, as a like is.
			headerView.mPostAdapter.updateLike(postId, liked);
		}
	}
	
	@Override
	public void onPostRead(long postId) {
		if (headerView.mPostAdapter != null) {
			
		}
	}

	@Override
	public void onPostUpdated(long postId, int position, boolean signHot) {
		
	}
	
	@Override
	public void onPostRemoved(long postId) {
		if (headerView.mPostAdapter != null) {
			// A removed post is dropped from the header list by its id.
			headerView.mPostAdapter.removePost(postId);
		}
	}

	@Override
	public void onPostMetasLoaded(PostMetas metas) {
		Logger.d(HeaderTopView.TAG, "onMetaInfoUpdate");
		// Meta info is applied only when there is both an adapter and a metas object.
		if (headerView.mPostAdapter != null && metas != null) {
			headerView.mPostAdapter.updateMetaInfo(metas);
		}
	}
	
}
