package com.drarario.daily.ui.loadmore;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.c;

public class CancelableRequest<T> extends CacheAbleRequest<T> {

	public CancelableRequest() {
		super();
	}

	public CancelableRequest(c<T> r) {
		super(r);
	}

	/**
	 * Removes this request from RequestManager first, then runs the base a().
	 */
	@Override
	public void a() {

		// Remove from RequestManager.
		RequestManager.getInstance().cancelRequest(this);

		super.a();
	}
}
