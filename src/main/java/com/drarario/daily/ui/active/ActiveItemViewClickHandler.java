/*
 * Forwards a click on an active item view to that view's item listener, passing its current
 * active; with no listener set, the click is dropped.
 */
package com.drarario.daily.ui.active;

import android.view.View;

class ActiveItemViewClickHandler implements View.OnClickListener {

    final ActiveItemView itemView;

    ActiveItemViewClickHandler(final ActiveItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        if (itemView.mOnItemClickListener != null)
            itemView.mOnItemClickListener.onItemClick(itemView.mActive);
    }
}
