/*
 * Click handler for the fifth item of the OperateItemBar: it calls onCommentRequestClick on the
 * bar's tab item listener, and does nothing while that listener is null.
 */
package com.drarario.daily.view;

import android.view.View;

class OperateItemBarFifthClickListener implements View.OnClickListener {

    OperateItemBarFifthClickListener(OperateItemBar operateItemBar) {
        this.operateItemBar = operateItemBar;
    }

    final OperateItemBar operateItemBar;

    @Override
    public void onClick(View v) {
        if (operateItemBar.mOperateTabItemClickListener != null) {
            // 第五个触发函数
            operateItemBar.mOperateTabItemClickListener.onCommentRequestClick();
        }
    }
}
