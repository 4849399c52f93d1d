/*
 * Turns an image-list response into an ImageListResult and reports each outcome twice: first to
 * the ImageListLoader that sent the request, then as an event on the app's EventBus. On success
 * the page is stored through setRequestResult before the result is posted, so subscribers read
 * updated page info. On failure setRequestFail runs, then an ErrorEvent is posted.
 */
package com.drarario.daily.ui.loadmore;

import com.drarario.daily.ui.home.ErrorEvent;
import com.drarario.daily.ui.home.EventBus;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import java.util.ArrayList;

class ImageListRequestHandler extends CacheAbleRequestDefaultHandler {

	/**
	 * The loader that created this handler; its page info receives every result and failure.
	 */
	final ImageListLoader fragment;

	ImageListRequestHandler(ImageListLoader fragment) {
		this.fragment = fragment;
	}

	@Override
	public Object processOriginData(JsonData jsonObject) {
		return parseImageList(jsonObject);
	}

	@Override
	public void onCacheAbleRequestFinish(Object result, CacheAbleRequest.ResultType rt, boolean isFirstReachAndValid) {
		ImageListResult data = (ImageListResult) result;
		handleResult(data, rt, isFirstReachAndValid);
	}

	@Override
	public void onRequestFail(FailData response) {
		fragment.setRequestFail();
		EventBus.getInstance().post(new ErrorEvent());
	}

	/**
	 * Expects a body shaped as data.list (an array) plus data.has_more; each array element becomes
	 * one ImageItem in the same order.
	 */
	public ImageListResult parseImageList(JsonData jsonObject) {
		JsonData data = jsonObject.optJson("data");
		JsonData jsonList = data.optJson("list");
		ArrayList<JsonData> jsonArray = jsonList.toArrayList();
		ArrayList<ImageItem> images = new ArrayList<ImageItem>();
		for (int i = 0; i < jsonArray.size(); i++) {
			ImageItem image = new ImageItem(jsonArray.get(i));
			images.add(image);
		}
		ImageListResult result = new ImageListResult();
		result.images = images;
		result.hasMore = data.optBoolean("has_more");
		return result;
	}

	/**
	 * rt and isFirstReachAndValid are not read, so cached and freshly fetched results take the
	 * same path.
	 */
	public void handleResult(ImageListResult result, CacheAbleRequest.ResultType rt, boolean isFirstReachAndValid) {
		fragment.setRequestResult(result.images, result.hasMore);
		EventBus.getInstance().post(result);
	}
}
