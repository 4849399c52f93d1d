/*
 * Handler callback that moves the header's progress bar one step per message and reschedules
 * itself every intervalDuration through mWeakHandler, keeping the value in p_curr_progress.
 * Message 0 resets the bar, message 1 climbs toward toProgress, and message 2 fills to 100, then
 * levels up and restarts from zero.
 */
package com.drarario.daily.ui.user;

import android.os.Handler;
import android.os.Message;

import com.drarario.daily.dialog.Logger;

class HeaderProgressHandlerCallback implements Handler.Callback {
    final UserMainHeaderView headerView;
    HeaderProgressHandlerCallback(UserMainHeaderView view) {
        this.headerView = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Without a progress bar, nothing is updated or rescheduled, so the message chain stops
        // here.
        if (null == this.headerView.mProgressBar) {
            return false;
        }

        switch (msg.what) {
            case 0:
                this.headerView.p_curr_progress = 0;
                this.headerView.mProgressBar.setProgress(this.headerView.p_curr_progress);
                break;
            case 1: {
                // Example: going from 37 to a toProgress of 40 takes three ticks; after that no
                // message is sent and climbing stops.
                if (this.headerView.toProgress > this.headerView.p_curr_progress) {
                    this.headerView.p_curr_progress++;
                    this.headerView.mProgressBar.setProgress(this.headerView.p_curr_progress);
                    this.headerView.mWeakHandler.sendEmptyMessageDelayed(1, this.headerView.intervalDuration);
                }
                break;
            }
            case 2: {// 填满剩余的长度
                // Example: from 97, three ticks reach 100, and the next message 2 takes the
                // level-up path below.
                if (100 > this.headerView.p_curr_progress) {
                    this.headerView.p_curr_progress++;
                    this.headerView.mProgressBar.setProgress(this.headerView.p_curr_progress);
                    this.headerView.mWeakHandler.sendEmptyMessageDelayed(2, this.headerView.intervalDuration);
                    break;
                }

                this.headerView.startLevelUpAnimation();// 播放升级动画
                // Removing every pending message and callback before posting the new message 1
                // leaves only the restarted climb queued.
                this.headerView.mWeakHandler.removeCallbacksAndMessages(null);

                // 重置进度
                this.headerView.p_curr_progress = 0;
                this.headerView.mProgressBar.setProgress(this.headerView.p_curr_progress);
                this.headerView.mWeakHandler.sendEmptyMessageDelayed(1, this.headerView.intervalDuration);
                break;
            }
            default:
                break;
        }
        Logger.debug(UserMainHeaderView.TAG, "WeakHandler.handleMessage, msg.what = "+ msg.what);
        // Returning false lets the Handler also run its own handleMessage, as Handler.Callback
        // defines.
        return false;
    }
}
