/*
 * Debounced task that stores the waterfall adapter's posts under the fragment's tagId.
 */
package com.drarario.daily.ui.user;

import com.drarario.daily.logic.task.DebouncedTask;

class WaterfallTimerTask extends DebouncedTask {

    final WaterfallFragment fragment;

    WaterfallTimerTask(WaterfallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void execute() {
        // It stores nothing when the view is not ready or the adapter is null.
        if (this.fragment.viewReady) {
            if (this.fragment.adapter != null) {
                this.fragment.adapter.storePosts(this.fragment.tagId);
            }
        }
    }
}
