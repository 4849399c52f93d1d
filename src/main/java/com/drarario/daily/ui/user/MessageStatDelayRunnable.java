/*
 * Runnable that carries one message-stat change to the main thread and applies it through the
 * fragment's updateMessageStat, which it reaches via the owning listener.
 */
package com.drarario.daily.ui.user;

import com.drarario.daily.api.model.MessageStat;

class MessageStatDelayRunnable implements Runnable {
    final MessageStatChangedListener owner;
    final boolean show;
    final MessageStat messageStat;

    MessageStatDelayRunnable(MessageStatChangedListener owner, boolean show, MessageStat messageStat) {
        this.owner = owner;
        this.show = show;
        this.messageStat = messageStat;
    }

    @Override
    public void run() {
        owner.fragment.updateMessageStat(this.show, this.messageStat);
    }
}
