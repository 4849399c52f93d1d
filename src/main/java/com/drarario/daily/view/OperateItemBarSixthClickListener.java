/*
 * Click handler for the sixth item of the OperateItemBar: it calls onDanmakuClick on the bar's tab
 * item listener, and does nothing while that listener is null.
 */
package com.drarario.daily.view;

import android.view.View;

class OperateItemBarSixthClickListener implements View.OnClickListener {

    OperateItemBarSixthClickListener(OperateItemBar operateItemBar) {
        this.operateItemBar = operateItemBar;
    }

    final OperateItemBar operateItemBar;

    @Override
    public void onClick(View v) {
        if (operateItemBar.mOperateTabItemClickListener != null) {
            // 第六个触发函数
            operateItemBar.mOperateTabItemClickListener.onDanmakuClick();
        }
    }
}
