/*
 * Handles the result of a published-posts request for UserTabPublishedFragment. Success updates
 * load-more state and appends or replaces the shared posts list before redrawing; failure steps
 * back the page index and ends loading. Both paths do nothing once the fragment's view is not
 * ready.
 */
package com.drarario.daily.ui.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.PostsResult;
import com.drarario.daily.dialog.Logger;

class PublishedPostsCallback implements ApiCallback<PostsResult> {

    final UserTabPublishedFragment fragment;
    final boolean isRefresh;

    PublishedPostsCallback(UserTabPublishedFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(PostsResult data) {
        if (this.fragment.viewReady) {
            // A null payload at any level leaves the status container, load-more state and list
            // unchanged.
            if (null != data && null != data.data && null != data.data.posts) {
                this.fragment.statusContainer.onSuccess();
                // The page size is passed on before emptyResult and hasMore are read on the next
                // line.
                this.fragment.updateLoadMoreState(data.data.posts.size());
                this.fragment.loadMoreContainer.loadMoreFinish(this.fragment.emptyResult, this.fragment.hasMore);

                // On a refresh, old posts are dropped first, so the result replaces the list;
                // otherwise the page is appended.
                if (this.isRefresh) {
                    this.fragment.posts.clear();
                }
                this.fragment.posts.addAll(this.fragment.parsePostDates(data.data.posts));
                this.fragment.adapter.setPosts(this.fragment.posts);
                this.fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        if (this.fragment.viewReady) {
            // The page index is stepped back so the failed page is not counted as loaded.
            this.fragment.decreasePageIndex();
            // Loading ends with not-empty and more-available, so load-more stays usable after a
            // failure.
            this.fragment.loadMoreContainer.loadMoreFinish(false, true);
            // A failed first load shows the error in place of the loading view.
            if (this.isRefresh) {
                this.fragment.showError();
            }
            Logger.debug(UserTabPublishedFragment.logTag, "fail: " + error.toString());
        }
    }
}
