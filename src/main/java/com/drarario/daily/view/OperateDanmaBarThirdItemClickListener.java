/*
 * Click handler for the third item of the OperateDanmaBarView: it calls onDanmakuClick on the
 * bar's tab item listener, and does nothing while that listener is null.
 */
package com.drarario.daily.view;

import android.view.View;

class OperateDanmaBarThirdItemClickListener implements View.OnClickListener {
    OperateDanmaBarThirdItemClickListener(OperateDanmaBarView operateDanmaBar) {
        this.operateDanmaBar = operateDanmaBar;
    }

    final OperateDanmaBarView operateDanmaBar;

    @Override
    public void onClick(View v) {
        if (operateDanmaBar.mOperateTabItemClickListener != null) {
            operateDanmaBar.mOperateTabItemClickListener.onDanmakuClick();
        }
    }
}
