package com.drarario.daily.ui.loadmore;

import android.util.Log;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.b_2;
import in.srain.cube.views.ptr.e;

class PtrRefreshHandler implements e {

	final LoadMoreListViewFragment fragment;

	PtrRefreshHandler(LoadMoreListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean a(PtrFrameLayout frame, View content, View header) {
		// Checks fragment.listView, not the content view passed in.
		return b_2.b(frame, fragment.listView, header);
	}

	@Override
	public void a(PtrFrameLayout frame) {
		Log.d(LoadMoreListViewFragment.TAG, "onRefreshBegin");
		// Refresh goes through listPresenter.b(). ContainerEventSubscriber ends it by calling
		// refreshComplete.
		fragment.listPresenter.b();
		fragment.logAdapterCount();
	}
}
