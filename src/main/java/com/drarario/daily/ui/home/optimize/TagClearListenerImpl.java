/*
 * Reacts to the post memory cache being cleared by emptying the fragment's adapter list, whatever
 * the clear result was, provided the view is ready. The tag name and id are logged only when the
 * fragment has a tag.
 */
package com.drarario.daily.ui.home.optimize;

import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.cache.PostMemoryCache;

class TagClearListenerImpl implements PostMemoryCache.OnClearListener {

    final PostListRecyclerViewFragment fragment;

    TagClearListenerImpl(PostListRecyclerViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClearResult(boolean result) {
        if (fragment.viewReady) {
            if (fragment.tag != null) {
                Logger.d(PostListRecyclerViewFragment.TAG,  "************ onClear -> " + fragment.tag.tagName + " - " + fragment.tag.tagId + " ************");
            }
            if (fragment.adapter != null) {
                fragment.adapter.clearPosts();
            }
        }
    }
}
