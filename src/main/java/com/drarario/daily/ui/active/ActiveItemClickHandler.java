/*
 * Opens the detail screen through AppNavigator when an active in the list is tapped, passing true
 * for both flags; a null active does nothing.
 */
package com.drarario.daily.ui.active;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.api.model.Active;

class ActiveItemClickHandler implements ActiveItemView.ActiveItemClickListener {

    final ActiveFragment.ActiveAdapter callback;

    ActiveItemClickHandler(final ActiveFragment.ActiveAdapter callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(Active active) {
        if (active != null)
            AppNavigator.showActiveDetail(active, true, true);
    }

}
