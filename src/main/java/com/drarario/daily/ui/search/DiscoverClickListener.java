/*
 * Opens the search box on the owning DiscoverFragment whenever this listener's view is tapped,
 * whichever view fired.
 */
package com.drarario.daily.ui.search;

import android.view.View;
import android.view.View.OnClickListener;

class DiscoverClickListener implements OnClickListener {

    final DiscoverFragment fragment;

    DiscoverClickListener(DiscoverFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.setSearchBoxVisible(true);
    }

}
