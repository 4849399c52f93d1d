package com.drarario.daily.ui.loadmore;

import in.srain.cube.request.RequestData;
import in.srain.cube.views.list.ListPageInfo;
import in.srain.cube.views.list.PagedListDataModel;

import java.util.List;

public class ImageListLoader extends PagedListDataModel<ImageItem> {

	/**
	 * num is handed to the b list model. LoadMoreListViewFragment passes 5.
	 */
	public ImageListLoader(int num) {
		mListPageInfo = new ListPageInfo<ImageItem>(num);
	}

	@Override
	protected void doQueryData() {

		CancelableRequest<ImageListResult> request = new CancelableRequest<ImageListResult>(new ImageListRequestHandler(this));
		// False only when getStart() is 0. The same getStart() value is sent as the start parameter below.
		boolean isOnlyRead = mListPageInfo.getStart() != 0;
		request.setCacheTime(3L).setCacheKey("api/image-list-first-page").setDisableCache(isOnlyRead);

		RequestData data = request.getRequestData();
		data.addQueryData("start", mListPageInfo.getStart());
		data.addQueryData("num", mListPageInfo.getNumPerPage());

		request.getRequestData().setRequestUrl(ApiUrls.IMAGE_LIST_URL);
		request.send();
	}

	/**
	 * Public, so ImageListRequestHandler can hand a loaded page over.
	 */
	@Override
	public void setRequestResult(List<ImageItem> list, boolean hasMore) {
		super.setRequestResult(list, hasMore);
	}

	@Override
	public void setRequestFail() {
		super.setRequestFail();
	}
}
