/*
 * Click handler for the operate bar's second item: it calls onCommentClick on the bar's tab item
 * listener, and does nothing while that listener is null.
 */
package com.drarario.daily.view;

import android.view.View;

class OperateBarSecondItemClickListener implements View.OnClickListener {
    OperateBarSecondItemClickListener(OperateBarView operateBar) {
        this.operateBar = operateBar;
    }

    final OperateBarView operateBar;

    @Override
    public void onClick(View v) {
        if (operateBar.mOperateTabItemClickListener != null) {
            // 第二个触发函数
            operateBar.mOperateTabItemClickListener.onCommentClick();
        }
    }
}
