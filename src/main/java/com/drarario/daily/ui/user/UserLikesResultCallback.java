/*
 * Applies a page of liked posts to UserLikesFragment. On success it stops the refresh indicator,
 * shows the list, derives hasMore from the number of posts returned, and then replaces or appends
 * the transformed posts. On error it stops refreshing, shows the error state and steps the page
 * index back through decreasePageIndex. A success reply without posts only stops the indicator and
 * leaves the status view and list as they were.
 */
package com.drarario.daily.ui.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.PostsLikeResult;
import com.drarario.daily.ui.home.optimize.PostTransform;
import com.drarario.daily.dialog.Logger;

class UserLikesResultCallback implements ApiCallback<PostsLikeResult> {
    final UserLikesFragment fragment;
    /**
     * True means the reply answers a refresh and replaces the list; false means it answers a load
     * more and is appended after the existing posts.
     */
    final boolean refresh;

    UserLikesResultCallback(UserLikesFragment fragment, boolean refresh) {
        super();
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override  // com.drarario.daily.api.callback.ApiCallback
    public void onSuccess(PostsLikeResult response) {
        if(this.fragment.viewReady) {
            this.fragment.stopRefreshing();
            if(response != null && response.posts != null) {
                this.fragment.showSuccess();
                // updateLoadMoreState must run before the next line reads hasMore, or load more
                // would be enabled from the previous page's state.
                this.fragment.updateLoadMoreState(response.posts.size());
                // Load more is enabled according to hasMore, which is set from the result
                // count just before.
                this.fragment.swipeToLoadLayout.setLoadMoreEnabled(this.fragment.hasMore);
                if(this.refresh) {
                    this.fragment.adapter.replacePosts(PostTransform.transformPosts(response.posts));
                }
                else {
                    this.fragment.adapter.appendPosts(PostTransform.transformPosts(response.posts));
                }

                // One full notifyDataSetChanged covers both the replace and the append path.
                this.fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override  // com.drarario.daily.api.callback.ApiCallback
    public void onError(VolleyError error) {
        if(this.fragment.viewReady) {
            this.fragment.stopRefreshing();
            this.fragment.showError();
            this.fragment.decreasePageIndex();
            // Logs only while the view exists; error must be non-null, because toString is called
            // on it.
            Logger.debug(UserLikesFragment.TAG, "fail: " + error.toString());
        }
    }
}
