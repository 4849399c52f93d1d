/*
 * Handles a tap in the share grid that ShareManager builds. It reads the ShareTarget at the tapped
 * position from the grid's own adapter and, only while ShareManager holds a current post, posts a
 * ShareTaskRunnable for it with a 400L delay. The dialog is dismissed in either case.
 */
package com.drarario.daily.logic.share;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.drarario.daily.handler.UiHandler;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareManager outer;
    final ShareManager.AppAdapter mAdapter;
    final Dialog dialog;

    ShareItemClickListener(ShareManager outer, ShareManager.AppAdapter mAdapter, Dialog dialog) {
        this.outer = outer;
        this.mAdapter = mAdapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShareManager.ShareTarget target = (ShareManager.ShareTarget) mAdapter.getItem(position);
        if (outer.currentPost != null) {
            new UiHandler().postDelayed(new ShareTaskRunnable(this, target), 400L);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
