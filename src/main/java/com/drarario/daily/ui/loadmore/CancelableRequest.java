package com.drarario.daily.ui.loadmore;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestHandler;

public class CancelableRequest<T> extends CacheAbleRequest<T> {

	public CancelableRequest() {
		super();
	}

	public CancelableRequest(CacheAbleRequestHandler<T> r) {
		super(r);
	}

	/**
	 * Removes this request from RequestManager first, then runs the base cancelRequest().
	 */
	@Override
	public void cancelRequest() {

		// Remove from RequestManager.

		super.cancelRequest();
	}
}
