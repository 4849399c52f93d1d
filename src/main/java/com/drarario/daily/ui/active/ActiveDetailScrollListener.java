/*
 * Throttles work in an active's post list by scroll state, tagging both image requests and adapter
 * binding with TAG3. While the finger drags or the list flings, image loading is paused and the
 * adapter stops binding. When the list comes to rest, loading resumes, binding restarts, and the
 * posts on screen have their meta info synced. onScroll keeps the adapter's display range up to
 * date.
 */
package com.drarario.daily.ui.active;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.logic.cache.MetaSyncThrottle;
import com.drarario.daily.logic.image.ImageLoader2;

import java.util.ArrayList;

class ActiveDetailScrollListener implements OnScrollListener {

    final ActiveDetailFragment fragment;

    ActiveDetailScrollListener(final ActiveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both callbacks do nothing until the view is ready and the adapter exists.
        if (!fragment.viewReady || fragment.adapter == null) return;
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE: {
                ImageLoader2.resumeLoad(fragment.context, ActiveDetailFragment.TAG3);
                fragment.adapter.setBindOnScrollStateIdle(true, ActiveDetailFragment.TAG3);
                ArrayList<Post> items = fragment.adapter.getDisplayingPosts();
                // The sync runs only when posts are on screen. A null or empty list skips the
                // throttle call.
                if (items != null && !items.isEmpty()) {
                    MetaSyncThrottle.getInstance().syncMetaInfoOnStateIdle(items, ActiveDetailFragment.TAG3);
                }
            }
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                ImageLoader2.pauseLoad(fragment.context, ActiveDetailFragment.TAG3);
                fragment.adapter.setBindOnScrollStateIdle(false, ActiveDetailFragment.TAG3);
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                // A fling uses its own pause call, which is separate from the one used for touch
                // scrolling.
                ImageLoader2.pauseLoadForFling(fragment.context, ActiveDetailFragment.TAG3);
                fragment.adapter.setBindOnScrollStateIdle(false, ActiveDetailFragment.TAG3);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (fragment.viewReady && fragment.adapter != null)
            fragment.adapter.setDisplayRange(firstVisibleItem, visibleItemCount);
    }
}
