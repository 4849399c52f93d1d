/*
 * Handles the search button. It reads the bar's keyword text as typed, untrimmed, and shows a
 * toast instead of searching when StringUtils.isEmpty accepts it. Otherwise it passes the keyword
 * to the bar's search listener.
 */
package com.drarario.daily.view;

import android.view.View;

import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.dialog.StringUtils;

class SearchButtonClickListener implements View.OnClickListener {
	final SearchInputBar searchBar;

	SearchButtonClickListener(SearchInputBar searchBarArg) {
		searchBar = searchBarArg;
	}

	@Override
	public void onClick(View v) {
		String keyword = searchBar.mEdittextKeyword.getText().toString();
		if (StringUtils.isEmpty(keyword)) {// If keyword is empty, show message
			ToastHelper.showToast(R.string.s_search_empty_keyword);
		} else {
			// With no listener set, a non-empty keyword is dropped silently.
			if (null != searchBar.mOnSearchListener) {
				searchBar.mOnSearchListener.onSearch(keyword);
			}
		}
	}
}
