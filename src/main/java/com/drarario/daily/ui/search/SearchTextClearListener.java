/*
 * Empties the fragment's search field on tap. Unlike SearchCancelClickListener, it leaves the
 * DiscoverFragment search box open.
 */
package com.drarario.daily.ui.search;

import android.view.View;
import android.view.View.OnClickListener;

class SearchTextClearListener implements OnClickListener {

    final DiscoverSearchFragment fragment;

    SearchTextClearListener(DiscoverSearchFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.editText.setText("");
    }

}
