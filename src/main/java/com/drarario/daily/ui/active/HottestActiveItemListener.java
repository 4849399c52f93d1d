/*
 * Opens the detail screen through AppNavigator when an active in the hottest view is tapped,
 * passing true for both flags; a null active does nothing.
 */
package com.drarario.daily.ui.active;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.api.model.Active;

class HottestActiveItemListener implements ActiveItemView.ActiveItemClickListener {

    final HottestActiveView hottestView;

    HottestActiveItemListener(final HottestActiveView hottestView) {
        this.hottestView = hottestView;
    }

    @Override
    public void onItemClick(Active active) {
        if (active != null)
            AppNavigator.showActiveDetail(active, true, true);
    }
}
