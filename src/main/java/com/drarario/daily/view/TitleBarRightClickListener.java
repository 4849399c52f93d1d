/*
 * Forwards a click, with the clicked view, to the title bar's mRightClickListener when one is set;
 * otherwise the click is ignored.
 */
package com.drarario.daily.view;

import android.view.View;

class TitleBarRightClickListener implements View.OnClickListener {
    TitleBarRightClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    final TitleBar titleBar;

    @Override
    public void onClick(View v) {
        if (titleBar.mRightClickListener != null) {
            titleBar.mRightClickListener.onClick(v);
        }
    }
}
