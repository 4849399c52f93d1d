/*
 * Turns the list container's load-more request into a non-refresh page load, so the next page is
 * appended to the fragment's users.
 */
package com.drarario.daily.ui.fans;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class UsersLoadMoreHandler implements LoadMoreHandler {
    private final FansUsersFragment fragment;

    UsersLoadMoreHandler(final FansUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer frame) {
        fragment.loadUsers(true, false);
    }
}
