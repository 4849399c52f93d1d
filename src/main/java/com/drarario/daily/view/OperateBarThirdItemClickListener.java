/*
 * Click handler for the operate bar's third item: it calls onShareClick on the bar's tab item
 * listener, and does nothing while that listener is null.
 */
package com.drarario.daily.view;

import android.view.View;

class OperateBarThirdItemClickListener implements View.OnClickListener {
    OperateBarThirdItemClickListener(OperateBarView operateBar) {
        this.operateBar = operateBar;
    }

    final OperateBarView operateBar;

    @Override
    public void onClick(View v) {
        if (operateBar.mOperateTabItemClickListener != null) {
            operateBar.mOperateTabItemClickListener.onShareClick();
        }
    }
}
