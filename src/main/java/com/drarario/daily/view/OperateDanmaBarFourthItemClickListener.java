/*
 * Click handler for the fourth item of the OperateDanmaBarView: it calls onShareClick on the bar's
 * tab item listener, and does nothing while that listener is null.
 */
package com.drarario.daily.view;

import android.view.View;

class OperateDanmaBarFourthItemClickListener implements View.OnClickListener {
    OperateDanmaBarFourthItemClickListener(OperateDanmaBarView operateDanmaBar) {
        this.operateDanmaBar = operateDanmaBar;
    }

    final OperateDanmaBarView operateDanmaBar;

    @Override
    public void onClick(View v) {
        if (operateDanmaBar.mOperateTabItemClickListener != null) {
            // 第四个触发函数
            operateDanmaBar.mOperateTabItemClickListener.onShareClick();
        }
    }
}
