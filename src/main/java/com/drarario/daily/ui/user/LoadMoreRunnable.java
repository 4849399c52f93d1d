/*
 * Posted by the scroll listener to put the fragment's swipe layout into its loading-more state
 * once the list reaches the bottom.
 */
package com.drarario.daily.ui.user;

class LoadMoreRunnable implements Runnable {
    final UserHomeScrollListener scrollListener;

    LoadMoreRunnable(UserHomeScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        scrollListener.fragment.swipeLayout.setLoadingMore(true);
    }
}
