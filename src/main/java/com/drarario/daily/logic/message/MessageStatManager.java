package com.drarario.daily.logic.message;

import android.os.Looper;

import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.MessageStat;
import com.drarario.daily.api.model.MessagesResult;
import com.drarario.daily.handler.UiHandler;
import com.drarario.daily.logic.user.UserManager;

import java.util.ArrayList;

/**
 * 未读消息统计<br/>
 * 
 * 登录用户的未读消息数在 start 之后定时拉取，变化时通知观察者（主线程）。
 */
public class MessageStatManager {

	/** 拉取间隔 */
	static final long POLL_INTERVAL = 3 * 60 * 1000L;

	private static MessageStatManager instance;

	/**
	 * 观察者只需覆盖其中一个方法；show 为 false 表示消息已读，不再提示。
	 */
	public static interface MessageStatObserver {
		default void onChanged(MessageStat messageStat, boolean show) {
			onMessageStatChanged(messageStat, show);
		}

		default void onMessageStatChanged(MessageStat messageStat, boolean show) {
		}
	}

	private ArrayList<MessageStatObserver> observers = new ArrayList<MessageStatObserver>();
	private final UiHandler handler = new UiHandler(Looper.getMainLooper());
	private final Runnable pollTask = new MessageStatPollTask(this);
	private boolean started = false;

	private MessageStatManager() {
	}

	public static synchronized MessageStatManager getInstance() {
		if (instance == null) {
			instance = new MessageStatManager();
		}
		return instance;
	}

	/**
	 * 立即拉取一次，之后定时拉取
	 */
	public void start() {
		started = true;
		handler.removeCallbacks(pollTask);
		handler.post(pollTask);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(pollTask);
	}

	final void poll() {
		refresh();
		if (started) {
			handler.postDelayed(pollTask, POLL_INTERVAL);
		}
	}

	/**
	 * 拉取未读消息统计；未登录时统计为空。
	 */
	public void refresh() {
		UserManager userManager = UserManager.getInstance();
		if (userManager.isLoggedIn()) {
			ApiClient.getMessageStat(userManager.getSessionToken(), new MessageStatCallback(this, userManager.getSessionToken()));
		} else {
			updateMessageStat(null, false);
		}
	}

	/**
	 * 消息页已经读过全部消息（服务端在读取第一页时标记已读）
	 */
	public void onMessagesViewed() {
		MessageStat stat = new MessageStat();
		stat.count = 0;
		updateMessageStat(stat, false);
	}

	final void updateMessageStat(MessageStat stat, boolean show) {
		for (MessageStatObserver observer : new ArrayList<MessageStatObserver>(observers)) {
			observer.onChanged(stat, show);
		}
	}

	/**
	 * 获取登录用户的消息，untilId 为 0 时是最新一页
	 */
	public void getMessages(String token, long untilId, ApiCallback<MessagesResult> callback) {
		ApiClient.getMessages(token, untilId, callback);
	}

	public void addListener(MessageStatObserver observer) {
		if (observer != null && !observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public void removeListener(MessageStatObserver observer) {
		if (observer != null) {
			observers.remove(observer);
		}
	}

	public void addObserver(MessageStatObserver observer) {
		addListener(observer);
	}

	public void removeObserver(MessageStatObserver observer) {
		removeListener(observer);
	}
}
