package com.drarario.daily.ui.loadmore;

import in.srain.cube.request.n;
import in.srain.cube.views.a.b;
import in.srain.cube.views.a.e;

public class ImageListLoader extends e<ImageItem> {

	/**
	 * num is handed to the b list model. LoadMoreListViewFragment passes 5.
	 */
	public ImageListLoader(int num) {
		a = new b<ImageItem>(num);
	}

	@Override
	protected void a() {

		CancelableRequest<ImageListResult> request = new CancelableRequest<ImageListResult>(new ImageListRequestHandler(this));
		// False only when a.c() is 0. The same a.c() value is sent as the start parameter below.
		boolean isOnlyRead = a.c() != 0;
		request.b(3L).d("api/image-list-first-page").e(isOnlyRead);

		n data = request.k();
		data.c("start", a.c());
		data.c("num", a.d());

		request.k().a(ApiUrls.IMAGE_LIST_URL);
		request.m();
	}
}
