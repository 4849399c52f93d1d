/*
 * Applies a page of fans from ApiClient to the fragment, or calls decreasePageIndex on failure;
 * isRefresh, fixed when the request is made, picks replacing over appending.
 */
package com.drarario.daily.ui.fans;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.UsersResult;
import com.drarario.daily.dialog.Logger;

class UsersCallback implements ApiCallback<UsersResult> {

    private final boolean           isRefresh;

    private final FansUsersFragment fragment;

    UsersCallback(final FansUsersFragment fragment, final boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(UsersResult response) {
        // Pages that arrive after the view is gone, or with no body or no users list, are dropped.
        if (fragment.viewReady && response != null) {
            if (response.users != null) {
				fragment.statusContainer.onSuccess();
                // Called before loadMoreFinish, which reads the fragment's emptyResult and
                // hasMore.
                fragment.updateLoadMoreState(response.users.size());
                fragment.loadMoreContainer.loadMoreFinish(fragment.emptyResult, fragment.hasMore);
                // The old rows are cleared only once a new page has arrived.
                if (isRefresh) {
                    fragment.users.clear();
                }
                fragment.users.addAll(response.users);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        if (fragment.viewReady) {
        	// Pairs with the increasePageIndex call in loadUsers.
        	fragment.decreasePageIndex();
        	fragment.loadMoreContainer.loadMoreFinish(false, true);
        	// A failed first load shows the error in place of the loading view.
        	if (isRefresh) {
        		fragment.showError();
        	}
            Logger.error(FansUsersFragment.TAG, "fail: " + error.toString());
        }
    }
}
