package com.drarario.daily.logic.message;

/**
 * One tick of the message-stat polling; it schedules the next one while the manager is started.
 */
class MessageStatPollTask implements Runnable {

	/**
	 * Holds no state of its own; each tick only calls the manager's poll.
	 */
	final MessageStatManager manager;

	MessageStatPollTask(MessageStatManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.poll();
	}
}
