/*
 * Applies one page of getFollowUsers results to FollowUsersFragment, replacing the list on a
 * refresh and appending otherwise, and rolls back the page index on failure.
 */
package com.drarario.daily.ui.follow;

import com.android.volley.VolleyError;
import com.drarario.daily.api.model.UsersResult;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.api.callback.ApiCallback;

class FollowUsersRequestCallback implements ApiCallback<UsersResult> {

	final FollowUsersFragment fragment;
	final boolean isRefresh;

	FollowUsersRequestCallback(FollowUsersFragment fragment, boolean isRefresh) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess(UsersResult users) {

		// Results arriving after the view is gone, or without a user list, are dropped.
		if (fragment.viewReady && users != null && users.users != null) {
			fragment.statusContainer.onSuccess();
			// updateLoadMoreState gets the page's size first, and the next line then reads
			// emptyResult and hasMore from the fragment.
			fragment.updateLoadMoreState(users.users.size());
			fragment.loadMoreContainer.loadMoreFinish(fragment.emptyResult, fragment.hasMore);
			if (isRefresh) {
				fragment.users.clear();
			}
			fragment.users.addAll(users.users);
			fragment.adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onFailure(VolleyError e) {
		if (fragment.viewReady) {
			// Undoes the page increase made in loadUsers and keeps load-more enabled.
			fragment.decreasePageIndex();
			fragment.loadMoreContainer.loadMoreFinish(false, true);
			// A failed first load shows the error in place of the loading view.
			if (isRefresh) {
				fragment.showError();
			}
			Logger.error(FollowUsersFragment.TAG, "fail: " + e.toString());
		}
	}

}
