// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout.SwipeToLoadLayout): served only on JitPack, not Maven Central.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container for a scrolling list with a refresh state at the top and a load-more state at the
 * bottom. Setting a state to true (when enabled and not already in it) posts the listener's
 * onRefresh()/onLoadMore(); setting it to false returns to idle.
 */
public class SwipeToLoadLayout extends FrameLayout {

    /**
     * Unlike the library, this stub has no pull gesture, no header or footer views and no
     * animation. Only the setters change state.
     */
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;

    private boolean refreshing;
    private boolean loadingMore;

    public SwipeToLoadLayout(Context context) {
        super(context);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            this.refreshing = false;
            return;
        }
        if (!refreshEnabled || this.refreshing || loadingMore) {
            return;
        }
        this.refreshing = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (SwipeToLoadLayout.this.refreshing && refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    public void setLoadingMore(boolean loadingMore) {
        if (!loadingMore) {
            this.loadingMore = false;
            return;
        }
        if (!loadMoreEnabled || this.loadingMore || refreshing) {
            return;
        }
        this.loadingMore = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (SwipeToLoadLayout.this.loadingMore && loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }
}
