/*
 * Runs the fragment's search after every completed edit, reading the whole text back from editText
 * rather than from the Editable. Unlike the keyboard search action, it does not save the text to
 * history.
 */
package com.drarario.daily.ui.search;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final DiscoverSearchFragment fragment;

    SearchTextWatcher(DiscoverSearchFragment f) {
        this.fragment = f;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.onSearchText(fragment.editText.getText().toString());
    }

}
