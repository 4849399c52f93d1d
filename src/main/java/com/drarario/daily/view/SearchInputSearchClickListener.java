/*
 * Search-button handler: it passes the keyword field's text to the bar's search listener exactly
 * as typed, with no trimming or empty check, and does nothing while no listener is set.
 */
package com.drarario.daily.view;

import android.view.View;

class SearchInputSearchClickListener implements View.OnClickListener {
    SearchInputSearchClickListener(SearchInputBar searchInputBar) {
        this.searchInputBar = searchInputBar;
    }

    final SearchInputBar searchInputBar;

    @Override
    public void onClick(View v) {
        if (searchInputBar.mOnSearchListener != null) {
            searchInputBar.mOnSearchListener.onSearch(searchInputBar.mEdittextKeyword.getText().toString());
        }
    }
}
