/*
 * Message-stat observer that defers each change by 600 ms onto the main thread, where
 * MessageStatDelayRunnable hands it to the fragment's updateMessageStat.
 */
package com.drarario.daily.ui.user;

import android.os.Looper;

import com.drarario.daily.api.model.MessageStat;
import com.drarario.daily.handler.UiHandler;
import com.drarario.daily.logic.message.MessageStatManager;

/**
 * 消息状态发生改变
 * 
 */
class MessageStatChangedListener implements MessageStatManager.MessageStatObserver {
	final UserMainFragment fragment;

    MessageStatChangedListener(UserMainFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onChanged(final MessageStat messageStat, final boolean clear) {
		// A fresh main-looper UiHandler on each call moves the update to the UI thread; clear is
		// passed in the runnable's show slot.
		UiHandler handler = new UiHandler(Looper.getMainLooper());
		handler.postDelayed(new MessageStatDelayRunnable(this, clear, messageStat), 600L);
	}
}
