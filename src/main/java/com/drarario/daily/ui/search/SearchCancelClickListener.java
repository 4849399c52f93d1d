/*
 * Closes the search box through the DiscoverFragment singleton and empties the search text. When
 * no DiscoverFragment instance exists, the tap does nothing at all, not even clearing the text.
 */
package com.drarario.daily.ui.search;

import android.view.View;
import android.view.View.OnClickListener;

class SearchCancelClickListener implements OnClickListener {

    final DiscoverSearchFragment fragment;

    SearchCancelClickListener(DiscoverSearchFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        DiscoverFragment df = DiscoverFragment.getInstance();
        if (null != df) {
            df.setSearchBoxVisible(false);
            fragment.editText.setText("");
        }
    }

}
