/*
 * Click handler for the first item of the OperateTopicItemBar: it calls onLikeClick on the bar's
 * tab item listener, and does nothing at all while that listener is null.
 */
package com.drarario.daily.view;

import android.view.View;

class OperateTopicItemBarFirstClickListener implements View.OnClickListener {
    OperateTopicItemBarFirstClickListener(OperateTopicItemBar operateTopicItemBar) {
        this.operateTopicItemBar = operateTopicItemBar;
    }

    final OperateTopicItemBar operateTopicItemBar;

    @Override
    public void onClick(View v) {
        if (operateTopicItemBar.mOperateTabItemClickListener != null) {
            // 第一个触发函数
            operateTopicItemBar.mOperateTabItemClickListener.onLikeClick();
        }
    }
}
