/*
 * Click handler for the second item of the OperateTopicItemBar: it calls onCommentClick on the
 * bar's tab item listener, and does nothing at all while that listener is null.
 */
package com.drarario.daily.view;

import android.view.View;

class OperateTopicItemBarSecondClickListener implements View.OnClickListener {
    OperateTopicItemBarSecondClickListener(OperateTopicItemBar operateTopicItemBar) {
        this.operateTopicItemBar = operateTopicItemBar;
    }

    final OperateTopicItemBar operateTopicItemBar;

    @Override
    public void onClick(View v) {
        if (operateTopicItemBar.mOperateTabItemClickListener != null) {
            // 第二个触发函数
            operateTopicItemBar.mOperateTabItemClickListener.onCommentClick();
        }
    }
}
