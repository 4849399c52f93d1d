/*
 * Deferred refresh of the liked posts: when it runs while the view still exists, it calls
 * loadPosts(false, true).
 */
package com.drarario.daily.ui.user;

class UserLikesRefreshRunnable implements Runnable {
    final UserLikesFragment fragment;

    UserLikesRefreshRunnable(UserLikesFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(this.fragment.viewReady) {
            this.fragment.loadPosts(false, true);
        }
    }
}
