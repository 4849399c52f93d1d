/*
 * Forwards a click, with the clicked view, to the title bar's mRightClickListener when one is set;
 * otherwise the click is simply ignored.
 */
package com.drarario.daily.view;

import android.view.View;

class TitleBarRightSecondClickListener implements View.OnClickListener {
    TitleBarRightSecondClickListener(TitleBar titleBar) {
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
