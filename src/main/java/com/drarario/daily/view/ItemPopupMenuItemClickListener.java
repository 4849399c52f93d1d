/*
 * Handles a row click in the popup list. It always dismisses the popup first, then, if a listener
 * is set, reports the item at that position together with the menu's sourceIndex.
 */
package com.drarario.daily.view;

import android.view.View;
import android.widget.AdapterView;

class ItemPopupMenuItemClickListener implements AdapterView.OnItemClickListener {

    ItemPopupMenuItemClickListener(ItemPopupMenu itemPopupMenu) {
        this.popupMenu = itemPopupMenu;
    }

    final ItemPopupMenu popupMenu;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popupMenu.dismiss();
        if (popupMenu.listener != null) {
            ItemPopupMenu.MenuItem item = popupMenu.items.get(position);
            popupMenu.listener.onItemSelected(popupMenu.sourceIndex, item, position);
        }
    }
}
