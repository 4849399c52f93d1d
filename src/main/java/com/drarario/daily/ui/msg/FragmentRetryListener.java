/*
 * Holds the MessageFragment so the load-status view has a retry listener; onRetry takes no action.
 */
package com.drarario.daily.ui.msg;

import com.drarario.daily.view.LoadStatusContainer;

class FragmentRetryListener implements LoadStatusContainer.LoadStatusListener {
	final MessageFragment fragment;

	FragmentRetryListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRetry() {

	}

}
