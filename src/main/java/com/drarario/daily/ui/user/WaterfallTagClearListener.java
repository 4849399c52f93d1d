/*
 * After the post memory cache reports a clear, empties the waterfall adapter's posts, logging the
 * tag first.
 */
package com.drarario.daily.ui.user;

import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.cache.PostMemoryCache;

class WaterfallTagClearListener implements PostMemoryCache.OnClearListener {

    final WaterfallFragment fragment;

    WaterfallTagClearListener(WaterfallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClearResult(boolean result) {
        if (this.fragment.viewReady) {
            // The log line is written only when a tag is set; the adapter is cleared whether the
            // result is true or false.
            if (this.fragment.tag != null) {
                Logger.debug(WaterfallFragment.LOG_TAG, "************ onClear -> " +
                        this.fragment.tag.tagName + " - " + this.fragment.tag.tagId + " ************");
            }
            if (this.fragment.adapter != null) {
                this.fragment.adapter.clearPosts();
            }
        }
    }
}
