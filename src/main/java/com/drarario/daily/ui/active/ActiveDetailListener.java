/*
 * Relays post events from PostActionManager to the adapter of the active-detail fragment, so that
 * like changes, removals and loaded metadata reach the list already on screen. It extends the
 * empty listener and overrides only the callbacks it handles. The handlers that touch the adapter
 * first check the fragment's viewReady flag and then check for a non-null adapter, because events
 * can arrive before the view is built or after it is gone.
 */
package com.drarario.daily.ui.active;

import com.drarario.daily.api.model.PostMetas;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.user.PostActionManager;

class ActiveDetailListener extends PostActionManager.EmptyPostActionListener {
    final ActiveDetailFragment fragment;

    ActiveDetailListener(final ActiveDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLikeChanged(long postID, boolean praise) {
        if (!fragment.viewReady) return;
        if (fragment.adapter != null)
            fragment.adapter.updateLike(postID, praise);
    }

    @Override
    public void onPostStateChanged(long postID, boolean state) {
        if (!fragment.viewReady) return;
        if (fragment.adapter != null)
            fragment.adapter.updateLike(postID, state);
    }

    @Override
    public void onPostRead(long postID) {
        if (!fragment.viewReady) return;
        if (fragment.adapter != null)
            ;
    }

    @Override
    public void onPostDeleted(long postID) {
    }

    @Override
    public void onPostAdded(long postID) {
    }

    @Override
    public void onPostRemoved(long postID) {
        // Removal is passed to the adapter by post ID only.
        if (!fragment.viewReady) return;
        if (fragment.adapter != null)
            fragment.adapter.removePost(postID);
    }

    @Override
    public void onPostMetasLoaded(PostMetas postMetas) {
        if (!fragment.viewReady) return;
        Logger.debug(ActiveDetailFragment.TAG3, "onMetaInfoUpdate");
        if (fragment.adapter == null) return;
        // A null metas object is ignored, so the meta info already shown stays as it is.
        if (postMetas != null)
            fragment.adapter.updateMetaInfo(postMetas);
    }
}
