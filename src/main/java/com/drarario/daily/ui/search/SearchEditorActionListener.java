/*
 * On the keyboard's search action, it runs the search for the current text and then stores that
 * text in history, returning true to consume the action. Any other editor action returns false, so
 * default handling still applies.
 */
package com.drarario.daily.ui.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class SearchEditorActionListener implements OnEditorActionListener {

    final DiscoverSearchFragment fragment;

    SearchEditorActionListener(DiscoverSearchFragment f) {
        this.fragment = f;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = v.getText().toString();
            fragment.onSearchText(keyword);
            fragment.saveSearchRecord(keyword);
            return true;
        }

        return false;
    }

}
