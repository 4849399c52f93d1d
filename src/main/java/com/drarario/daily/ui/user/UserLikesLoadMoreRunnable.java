/*
 * Posted by UserLikesScrollListener when the list comes to rest at its bottom; it switches the
 * fragment's swipe layout into loading-more state.
 */
package com.drarario.daily.ui.user;

class UserLikesLoadMoreRunnable implements Runnable {
    final UserLikesScrollListener scrollListener;

    UserLikesLoadMoreRunnable(UserLikesScrollListener scrollListener) {
        super();
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        this.scrollListener.fragment.swipeToLoadLayout.setLoadingMore(true);
    }
}
