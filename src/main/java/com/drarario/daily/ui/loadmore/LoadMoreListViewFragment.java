/*
 * Builds a pull-to-refresh list of small images that loads further pages as the user scrolls.
 * createView links one ImageListLoader, at 5 items per page, to a PagedListViewDataAdapter through
 * their shared page info. It attaches PtrRefreshHandler, which queries the first page, and
 * LoadMoreHandler, which queries the next one. It also registers a ContainerEventSubscriber that
 * finishes both kinds of load when results or errors are posted. The helper classes read ptrFrame,
 * listView, listPresenter and adapter as package fields. An AutoRefreshTask posted 150 ms later
 * starts the first load.
 */
package com.drarario.daily.ui.loadmore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.drarario.daily.R;
import com.drarario.daily.ui.home.EventBus;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class LoadMoreListViewFragment extends DemoTitleBaseFragment {

	static final String TAG = LoadMoreListViewFragment.class.getSimpleName();
	ImageListLoader listPresenter;
	in.srain.cube.views.list.PagedListViewDataAdapter<ImageItem> adapter;
	private in.srain.cube.image.ImageLoader imageLoader;

	PtrFrameLayout ptrFrame;

	ListView listView;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		setHeaderTitle("loadmore test");

		// initialize the ImageLoader
		imageLoader = in.srain.cube.image.ImageLoaderFactory.create(getContext()).tryToAttachToContainer(this);

		// initialize the presenter
		listPresenter = new ImageListLoader(5);

		// initialize the adapter
		adapter = new in.srain.cube.views.list.PagedListViewDataAdapter<ImageItem>();
		adapter.setViewHolderClass(this, SmallImageViewHolder.class, imageLoader);
		// The adapter reads items from the same ListPageInfo that the loader fills, so loaded
		// pages show up once notifyDataSetChanged runs.
		adapter.setListPageInfo(listPresenter.getListPageInfo());

		View view = inflater.inflate(R.layout.fragment_load_more_list_view, null);

		// init PtrFrameLayout
		ptrFrame = (PtrFrameLayout) view.findViewById(R.id.load_more_list_view_ptr_frame);
		// A refresh stays visible for at least 1000 ms, even when the response comes back sooner.
		ptrFrame.setLoadingMinTime(1000);
		ptrFrame.setPtrHandler(new PtrRefreshHandler(this));

		// init ListView
		listView = (ListView) view.findViewById(R.id.load_more_small_image_list_view);

		// empty spacer view as the list header
		View headerHackView = new View(getContext());
		headerHackView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, in.srain.cube.util.LocalDisplay.dp2px(20.0F)));
		listView.addHeaderView(headerHackView);

		// init LoadMoreListViewContainer
		LoadMoreListViewContainer loadMoreListViewContainer = (LoadMoreListViewContainer) view
				.findViewById(R.id.load_more_list_view_container);

		// use the default UI
		loadMoreListViewContainer.useDefaultHeader();

		// The header view is added before setAdapter, which older Android versions require.
		listView.setAdapter(adapter);

		// handle load more
		loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler(this));

		// register event subscriber
		ContainerEventSubscriber containerEventSubscriber = new ContainerEventSubscriber(this, loadMoreListViewContainer);
		EventBus.bindContainerAndHandler(this, containerEventSubscriber).register();

		ptrFrame.postDelayed(new AutoRefreshTask(this), 150);

		return view;
	}

	final void logAdapterCount() {
		setHeaderTitle("loadmore test - " + adapter.getCount());
	}

}
