/*
 * A debounced task that, when it fires, asks the fragment's adapter to store the posts for the
 * fragment's tag id, but only while the fragment's view is ready and an adapter exists.
 */
package com.drarario.daily.ui.home.optimize;

import com.drarario.daily.logic.task.DebouncedTask;

class DebouncedPostTask extends DebouncedTask {

    final PostListRecyclerViewFragment fragment;

    DebouncedPostTask(PostListRecyclerViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void onRun() {
        if (fragment.viewReady && fragment.adapter != null) {
            fragment.adapter.storeTagPosts(fragment.tagId);
        }
    }
}
