/*
 * Click listener attached to each news row, holding a reference to the adapter that bound it.
 */
package com.drarario.daily.ui.home;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final NewsListAdapter adapter;

    ItemClickListener(NewsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
