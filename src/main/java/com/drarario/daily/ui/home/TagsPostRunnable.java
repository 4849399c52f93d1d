package com.drarario.daily.ui.home;

import android.os.Handler;
import android.os.Looper;

import com.drarario.daily.api.model.Tags;
import com.drarario.daily.logic.cache.PostMemoryCache;
import com.drarario.daily.logic.task.DebouncedTask;

/**
 * Caches the loaded tags in the background, then rebuilds the columns and pages on the UI thread.
 */
class TagsPostRunnable extends DebouncedTask {

	final HomeFragment fragment;
	final Tags tags;

	TagsPostRunnable(HomeFragment fragment, Tags tags) {
		super();
		this.fragment = fragment;
		this.tags = tags;
	}

	@Override
	protected void onRun() {
		// The cache save runs on the task's own thread. The view work is posted to the main
		// looper.
		PostMemoryCache.getInstance().saveTags(tags);
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				// viewReady is checked on the main thread when the post runs, since the fragment
				// may have closed in the meantime.
				if (fragment.viewReady) {
					// The tags are assigned first so the two calls below can read them.
					fragment.tags = tags;
					fragment.removeFixedTag();
					fragment.refreshViews();
				}
			}
		});
	}
}
