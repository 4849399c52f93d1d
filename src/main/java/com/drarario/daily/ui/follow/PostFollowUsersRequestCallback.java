/*
 * Applies one page of getPostFollowUsers results to PostFollowUsersFragment, replacing the list on
 * a refresh and appending on load-more, and rolls back the page index on failure.
 */
package com.drarario.daily.ui.follow;

import com.android.volley.VolleyError;
import com.drarario.daily.api.model.UsersResult;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.api.callback.ApiCallback;

class PostFollowUsersRequestCallback implements ApiCallback<UsersResult> {

	final PostFollowUsersFragment fragment;
	final boolean isRefresh;

	PostFollowUsersRequestCallback(PostFollowUsersFragment fragment, boolean isRefresh) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess(UsersResult users) {

		// Results for a view that is no longer ready, or with no user list, are dropped.
		if (fragment.viewReady && users != null && users.users != null) {
			fragment.statusContainer.onSuccess();
			// The page size goes to updateLoadMoreState before the next line reads the fragment's
			// emptyResult and hasMore.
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
			// Undoes loadUsers' page increase and leaves load-more enabled for another try.
			fragment.decreasePageIndex();
			fragment.loadMoreContainer.loadMoreFinish(false, true);
			// A failed first load shows the error in place of the loading view.
			if (isRefresh) {
				fragment.showError();
			}
			Logger.error(PostFollowUsersFragment.TAG, "fail: " + e.toString());
		}
	}

}
