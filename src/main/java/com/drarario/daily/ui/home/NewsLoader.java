package com.drarario.daily.ui.home;

/**
 * Runs on a worker thread: loads the news and hands them to the fragment's handler.
 */
class NewsLoader implements Runnable {

	final NewsFragment fragment;

	NewsLoader(NewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Written before the message is sent, so the handler reads the new list.
		fragment.mNewsList = NewsRepository.getNewsList();
		fragment.mHandler.obtainMessage(NewsFragment.MSG_LOAD).sendToTarget();
	}
}
