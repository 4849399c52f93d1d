/*
 * Shows the posts a given user has liked as a two-column staggered grid, loaded page by page. The
 * user comes from the fragment arguments, or later from UserInfoFragment through onUserChanged.
 * createContentView wires the views and listener objects, and onViewCreated registers for user
 * changes. loadData schedules a delayed refresh runnable, and the swipe callbacks call loadPosts
 * with the matching flags. loadPosts sends a paged request whose result callback gets this
 * fragment and the refresh flag. The paging index, statusContainer, titleBar, inflater and context
 * are inherited from SlidingBackFragment and are not declared here.
 */
package com.drarario.daily.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Posts;
import com.drarario.daily.api.model.User;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.image.shape.ImageShapeHolder;
import com.drarario.daily.ui.home.optimize.PostAdapter4;
import com.drarario.daily.ui.home.optimize.SpaceItemDecoration;
import com.drarario.daily.view.LoadStatusContainer;

public class UserLikesFragment extends SlidingBackFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
		com.aspsine.swipetoloadlayout.OnLoadMoreListener, UserInfoFragment.UserInfoListener {

	static final String TAG = UserLikesFragment.class.getSimpleName();

	private in.srain.cube.image.ImageLoader imageRequest;

	private RecyclerView recyclerView;

	SwipeToLoadLayout swipeToLoadLayout;

	PostAdapter4 adapter;

	private Posts likedPosts = new Posts();

	/**
	 * Read from the "param_object_user" argument and replaced by onUserChanged; while it is null,
	 * loadPosts sends no request.
	 */
	private User user;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// onViewCreated reads the same key again if this left the field null.
			user = (User) args.getSerializable("param_object_user");
		}
	}

	@Override
	public View createContentView(ViewGroup container, Bundle savedInstanceState) {
		// The base call must run first, because the inherited inflater and context used below are
		// expected to be ready after it.
		super.createContentView(container, savedInstanceState); // 创建baseview

		// The loader is tied to this fragment, so the adapter and any posts it shows share one
		// loader.
		imageRequest = in.srain.cube.image.ImageLoaderFactory.create(context).tryToAttachToContainer(this);

		// 创建帖子图片形状
		imageRequest.setImageLoadHandler(ImageShapeHolder.getShape("createpostitemshape"));

		View rootView = inflater.inflate(R.layout.fragment_user_likes, null);

		// 设置状态容器
		statusContainer = (LoadStatusContainer) rootView.findViewById(R.id.loadstatus);
		// Retry actions on the status view are routed back into this fragment through a separate
		// listener object.
		statusContainer.setOnRetryListener(new UserLikesLoadStatusListener(this));

		// 下拉刷新容器
		swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
		// This fragment handles both gestures; onRefresh and onLoadMore differ only in the flags
		// they pass to loadPosts.
		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);

		// 目标View
		recyclerView = (RecyclerView) rootView.findViewById(R.id.swipe_target);
		getResources().getColor(R.color.transparent);
		// 瀑布流间隔
		int itemSpace = getResources().getDimensionPixelOffset(R.dimen.dimen_post_item_waterfull_stub_height);
		new SpaceItemDecoration(itemSpace, itemSpace);
		// Two columns stacked vertically, so items of different heights form a waterfall.
		StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

		// 瀑布流
		recyclerView.setLayoutManager(gridLayoutManager);

		// Item events go through UserLikesItemListener, and scroll state through
		// UserLikesScrollListener, each holding this fragment.
		adapter = new PostAdapter4(context, imageRequest);
		adapter.setListener(new UserLikesItemListener(this));
		recyclerView.setAdapter(adapter);

		// 监听滑动状态
		recyclerView.setOnScrollListener(new UserLikesScrollListener(this));

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This covers the case where onCreate ran before arguments were set.
		if (null == user && null != getArguments()) {
			user = (User) getArguments().getSerializable("param_object_user");
		}

		// 设置标题文本
		titleBar.setTitle(getString(R.string.s_user_item_liked));

		// Pull-to-refresh is turned off, so the only gesture left is load-more; the first page
		// comes through loadData.
		swipeToLoadLayout.setRefreshEnabled(false);

		// The static instance may not exist; in that case no user changes reach this fragment.
		if (null != UserInfoFragment.getInstance()) {
			UserInfoFragment.getInstance().addListener(this); // 监听用户信息变化事件
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This mirrors the registration in onViewCreated so the outliving UserInfoFragment stops
		// calling a fragment whose view is gone.
		if (null != UserInfoFragment.getInstance()) {
			UserInfoFragment.getInstance().removeListener(this); // 取消监听用户信息变化事件
		}
		if (notNull(statusContainer)) {
			statusContainer.onRelease();
			statusContainer = null;
		}
		recyclerView = null;
		adapter = null;
		if (notNull(likedPosts)) {
			likedPosts.clear();
		}
		if (notNull(user)) {
			user = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void loadData() {
		// The layout exists only once createContentView has run.
		if (null != swipeToLoadLayout) {
			// View.postDelayed runs the runnable on the UI thread after 800 ms.
			swipeToLoadLayout.postDelayed(new UserLikesRefreshRunnable(this), 800);
		}
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		Logger.debug(TAG, "swipe callback: onLoadMore");
		// With loadMore set and refresh clear, the page index advances from where it stands.
		loadPosts(true, false);
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		Logger.debug(TAG, "swipe callback: onRefresh");
		loadPosts(false, true);
	}

	@Override
	public void onUserChanged(User user) {
		Logger.debug(TAG, "UserCenterFragment.UserTabLikedFragment.onUserRefresh");
		this.user = user;
		// Paging restarts for the new user before the delayed reload.
		resetPageIndex();
		loadData();
	}

	/**
	 * The page index is increased before each request; a refresh first resets it, so it asks for the
	 * first page of 20, while load-more asks for the next page.
	 */
	void loadPosts(final boolean loadMore, final boolean isThisRefresh) {
		if (null == user)
			return;
		if (isThisRefresh)
			resetPageIndex();
		increasePageIndex();
		// The request always asks for 20 posts.
		ApiClient.fetchUserLikedPosts(user.id, getPageIndex(), 20, new UserLikesResultCallback(this, isThisRefresh));
	}

	/**
	 * Both indicators are cleared, so one call ends whichever gesture started the request.
	 */
	final void stopRefreshing() {
		if (null != swipeToLoadLayout) {
			swipeToLoadLayout.setRefreshing(false);
			swipeToLoadLayout.setLoadingMore(false);
		}
	}
}
