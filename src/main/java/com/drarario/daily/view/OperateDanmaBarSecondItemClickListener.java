/*
 * Click handler for the second item of the OperateDanmaBarView: it calls onLikeClick on the bar's
 * tab item listener, and does nothing while that listener is null.
 */
package com.drarario.daily.view;

import android.view.View;

class OperateDanmaBarSecondItemClickListener implements View.OnClickListener {
    OperateDanmaBarSecondItemClickListener(OperateDanmaBarView operateDanmaBar) {
        this.operateDanmaBar = operateDanmaBar;
    }

    final OperateDanmaBarView operateDanmaBar;

    @Override
    public void onClick(View v) {
        if (operateDanmaBar.mOperateTabItemClickListener != null) {
            // 第二个触发函数
            operateDanmaBar.mOperateTabItemClickListener.onLikeClick();
        }
    }
}
