/*
 * Forwards a click, with the clicked view, to the title bar's mLeftClickListener when one is set;
 * otherwise the click is ignored.
 */
package com.drarario.daily.view;

import android.view.View;

class TitleBarLeftAltClickListener implements View.OnClickListener {
    TitleBarLeftAltClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    final TitleBar titleBar;

    @Override
    public void onClick(View v) {
        if (titleBar.mLeftClickListener != null) {
            titleBar.mLeftClickListener.onClick(v);
        }
    }
}
