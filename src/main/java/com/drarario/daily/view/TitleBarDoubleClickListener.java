/*
 * Click handler for the title: it forwards the clicked view to mTitleClickListener.onTitleClick,
 * but only when titleBar.isDoubleClick() returns true and a listener is set; other clicks do
 * nothing.
 */
package com.drarario.daily.view;

import android.view.View;

class TitleBarDoubleClickListener implements View.OnClickListener {

    TitleBarDoubleClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    final TitleBar titleBar;

    @Override
    public void onClick(View v) {

        if (titleBar.mTitleClickListener != null) {
        }
        if (titleBar.isDoubleClick()) {
            if (titleBar.mTitleClickListener != null) {
                // 标题点击触发函数
                titleBar.mTitleClickListener.onTitleClick(v);
            }
        }
    }
}
