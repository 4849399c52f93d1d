package com.drarario.daily.ui.home;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.TagsResult;

/**
 * Result of the column tags request; an error passes null so the error state shows.
 */
class TagsLoadCallback implements ApiCallback<TagsResult> {

	final HomeFragment fragment;

	TagsLoadCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(TagsResult result) {
		if (fragment.viewReady) {
			// A null body and a failed request both pass null tags, so both take the same path in
			// handleTags.
			fragment.handleTags(false, result == null ? null : result.tags);
		}
	}

	@Override
	public void onError(VolleyError e) {
		if (fragment.viewReady) {
			fragment.handleTags(false, null);
		}
	}
}
