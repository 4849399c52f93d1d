/*
 * Opens a tapped user's home page by id, with the two extra flags fixed at true and false, and
 * then takes focus off the search field. A row without a user ignores the tap.
 */
package com.drarario.daily.ui.search;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.api.model.User;

class UserItemClickListener implements SearchResultItemUserView.OnItemViewClickListener {

    final DiscoverSearchFragment.SearchResultAdapter parent;
    final User user;

    UserItemClickListener(DiscoverSearchFragment.SearchResultAdapter p, User t) {
        this.parent = p;
        this.user = t;
    }

    @Override
    public void onItemClick(View view) {
        if (null != this.user) {
            AppNavigator.showUserHomeById(this.user.id, true, false);
            parent.fragment.requestEditFocus(false);
        }
    }
}
