/*
 * Runnable that passes a message stat and its refresh flag to the published fragment's
 * bindMessageStat.
 */
package com.drarario.daily.ui.user;

import com.drarario.daily.api.model.MessageStat;

class PublishedDelayedRefreshTask implements Runnable {

    final PublishedMessageStatListener listener;
    final boolean isRefresh;
    final MessageStat stat;

    PublishedDelayedRefreshTask(PublishedMessageStatListener listener,
                                boolean isRefresh, MessageStat stat) {
        this.listener = listener;
        this.isRefresh = isRefresh;
        this.stat = stat;
    }

    /**
     * PublishedMessageStatListener schedules this on the main looper 600 ms after a stat change.
     */
    @Override
    public void run() {
        this.listener.fragment.bindMessageStat(this.isRefresh, this.stat);
    }
}
