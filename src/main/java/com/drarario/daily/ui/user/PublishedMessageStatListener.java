/*
 * Observes message-stat changes and forwards each one to the published fragment on the main
 * thread, 600 ms later.
 */
package com.drarario.daily.ui.user;

import android.os.Looper;

import com.drarario.daily.api.model.MessageStat;
import com.drarario.daily.handler.UiHandler;
import com.drarario.daily.logic.message.MessageStatManager;

class PublishedMessageStatListener implements MessageStatManager.MessageStatObserver {

    final UserTabPublishedFragment fragment;

    PublishedMessageStatListener(UserTabPublishedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessageStatChanged(MessageStat newMessageStat, boolean force) {
        // A fresh handler on the main looper lets observer calls from any thread reach the UI
        // safely. Force becomes the isRefresh flag.
        new UiHandler(Looper.getMainLooper()).postDelayed(
                new PublishedDelayedRefreshTask(this, force, newMessageStat), 600L);
    }
}
