/*
 * Countdown that advances the publish bar's progress by 3 on every tick, and calls the bar's
 * finish method when the time runs out.
 */
package com.drarario.daily.view;

import android.os.CountDownTimer;

class PublishProgressCountDownTimer extends CountDownTimer {

    PublishProgressCountDownTimer(PublishProgressBar publishBar,
            long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.publishBar = publishBar;
    }

    final PublishProgressBar publishBar;

    @Override
    public void onTick(long millisUntilFinished) {
        int progressOld = publishBar.mProgressBar.getProgress();
        // For example, 30 ticks move the progress from 0 to 90.
        int progressNew = progressOld + 3;
        publishBar.mProgressBar.setProgress(progressNew);
    }

    @Override
    public void onFinish() {
        publishBar.finish();
    }
}
