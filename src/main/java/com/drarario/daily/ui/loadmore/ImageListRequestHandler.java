package com.drarario.daily.ui.loadmore;

import com.drarario.daily.ui.home.EventBus;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.b;
import in.srain.cube.request.g;
import in.srain.cube.request.k;

import java.util.ArrayList;

class ImageListRequestHandler extends b {

	final ImageListLoader fragment;

	ImageListRequestHandler(ImageListLoader fragment) {
		this.fragment = fragment;
	}

	@Override
	public Object b(k jsonObject) {
		return parseImageList(jsonObject);
	}

	@Override
	public void a(Object result, CacheAbleRequest.ResultType rt, boolean isFirstReachAndValid) {
		ImageListResult data = (ImageListResult) result;
		handleResult(data, rt, isFirstReachAndValid);
	}

	@Override
	public void a(g response) {
		fragment.d();
	}

	/**
	 * Expects data.list as an array of objects and data.has_more. Images keep the array order, and
	 * an empty list gives an empty images list.
	 */
	public ImageListResult parseImageList(k jsonObject) {
		k data = jsonObject.b("data");
		k jsonList = data.b("list");
		ArrayList<k> jsonArray = jsonList.j();
		ArrayList<ImageItem> images = new ArrayList<ImageItem>();
		for (int i = 0; i < jsonArray.size(); i++) {
			ImageItem image = new ImageItem(jsonArray.get(i));
			images.add(image);
		}
		ImageListResult result = new ImageListResult();
		result.images = images;
		result.hasMore = data.e("has_more");
		return result;
	}

	/**
	 * The loader is updated before the event is posted, because ContainerEventSubscriber reads
	 * loader state when it handles that event.
	 */
	public void handleResult(ImageListResult result, CacheAbleRequest.ResultType rt, boolean isFirstReachAndValid) {
		fragment.a(result.images, result.hasMore);
		EventBus.getInstance().post(result);
	}
}
