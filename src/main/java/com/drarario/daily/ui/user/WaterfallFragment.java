/*
 * Shows the posts of one tag in a two-column staggered grid, with pull-to-refresh and load-more
 * driven by SwipeToLoadLayout. Arguments supply tagId and tag. Swipe callbacks and loadPosts go
 * through requestPosts, which chooses the recommend request or a tag-based request. Results are
 * applied in onPostsLoaded, which replaces, prepends or appends posts by the result mode, keeps a
 * trailing load-more item while more exist, and ends the refresh animation through
 * notifyRefreshComplete. Listeners registered in onCreate and onViewCreated are removed in
 * onDestroy and onDestroyView.
 */
package com.drarario.daily.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Posts;
import com.drarario.daily.api.model.PostsResult;
import com.drarario.daily.api.model.Tag;
import com.drarario.daily.AppConfig;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.handler.UiHandler;
import com.drarario.daily.logic.cache.PostMemoryCache;
import com.drarario.daily.logic.image.shape.ImageShapeHolder;
import com.drarario.daily.logic.analytics.UmengReporter;
import com.drarario.daily.logic.task.BackgroundRunner;
import com.drarario.daily.logic.user.PostActionManager;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.header.HeaderParam;
import com.drarario.daily.ui.header.RootHeaderView;
import com.drarario.daily.ui.home.HomeFragment;
import com.drarario.daily.ui.home.PostActionListener;
import com.drarario.daily.ui.home.optimize.PostAdapter4;
import com.drarario.daily.ui.home.optimize.PostTransform;
import com.drarario.daily.ui.home.optimize.SpaceItemDecoration;

public class WaterfallFragment extends SlidingBackFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
		com.aspsine.swipetoloadlayout.OnLoadMoreListener, PostActionListener {

	static final String LOG_TAG = WaterfallFragment.class.getSimpleName();
	
	/**
	 * Argument keys read in onCreate; KEY_TAG_ID must hold a long, which is narrowed to int.
	 */
	public static final String KEY_TAG_ID = "key_tag_id";
	public static final String KEY_TAG_OBJECT = "key_tag_object";
	public static final String KEY_TAG_USE_RECOMMEND_ENGINE = "key_tag_use_recommend_engine";

	/**
	 * Type codes sent to fetchRecommendPosts: 1 for a pull-down refresh, 0 for a pull-up load
	 * more.
	 */
	private static final int PULL_DOWN_TYPE = 1;
	private static final int PULL_UP_TYPE = 0;

	private Activity activity4;

	// header view
	private RootHeaderView headerView;
	/**
	 * May be null; notifyRefreshComplete then skips its tag log line.
	 */
	Tag tag;
	
	private in.srain.cube.image.ImageLoader imageLoader;
	private RecyclerView recyclerView;
	PostAdapter4 adapter;
	SwipeToLoadLayout swipeLayout;

	/**
	 * Id of the shown tag, used in every request; isRecommendTag compares it with -100.
	 */
	int tagId;
	private boolean useRecommendEngine = false;

	/**
	 * Runs the delayed stop-refresh task; its target is cleared in onDestroyView and the handler
	 * is dropped in onDestroy.
	 */
	private UiHandler handler;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			// Bundle.getLong yields 0 for a missing key, and the cast to int wraps any id outside
			// int range.
			tagId = (int)bundle.getLong(KEY_TAG_ID);
			tag = (Tag)bundle.getSerializable(KEY_TAG_OBJECT);
			useRecommendEngine = bundle.getBoolean(KEY_TAG_USE_RECOMMEND_ENGINE);
			// the recommend engine is always used, whatever the argument says
			useRecommendEngine = true;

			if (headerConfig != null) {
				Logger.debug(LOG_TAG, "list header config from -> " + headerConfig.getConfigFrom());
			}
		}

		handler = new UiHandler();
		
		// dataChangeListener is a field initializer, so it exists here already; removal in
		// onDestroy keeps this registration for the fragment's whole life, not just the view's.
		PostMemoryCache.getInstance().addClearListener(dataChangeListener);
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity4 = activity;
		super.onAttach(activity);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public View createContentView(ViewGroup container, Bundle savedInstanceState) {
		super.createContentView(container, savedInstanceState);
		imageLoader = in.srain.cube.image.ImageLoaderFactory.create(getContext()).tryToAttachToContainer(this);
		imageLoader.setImageLoadHandler(ImageShapeHolder.get("createpostitemshape"));

		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_water_fall, null);
		recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);

		getResources().getColor(R.color.transparent);
		// The same pixel dimension feeds both SpaceItemDecoration arguments.
		int spacing = getResources().getDimensionPixelOffset(R.dimen.dimen_post_item_waterfull_stub_height);
		RecyclerView.ItemDecoration itemDecoration = new SpaceItemDecoration(spacing, spacing);
		recyclerView.addItemDecoration(itemDecoration);
		// Two vertical columns of differing row heights; getPostCount and load-more depend on the
		// adapter, not on this layout.
		RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		
		headerView = new RootHeaderView(getContext());
		
		adapter = new PostAdapter4(context, imageLoader);
		adapter.setListener(new WaterfallItemListener(this));
		recyclerView.setAdapter(adapter);

		swipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setOnLoadMoreListener(this);

		// WaterfallRecyclerScrollListener is attached only after the adapter is set.
		recyclerView.setOnScrollListener(new WaterfallRecyclerScrollListener(this));

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		titleBar.setTitle("瀑布流页面");

		// onDestroyView nulls refreshListener, so when the view is rebuilt for the same instance a
		// new WaterfallStatListener is made before registering.
		if (refreshListener == null) {
			refreshListener = new WaterfallStatListener(this);
		}
		PostActionManager.getInstance().addListener(refreshListener);
		// When HomeFragment has no instance, this fragment is not registered as its
		// PostActionListener.
		HomeFragment mainFragment = HomeFragment.getInstance();
		if (mainFragment != null) {
			mainFragment.addListener(this);
		}

		// The header is built only when a config exists and enables it; the request parameter
		// carries the tag, which may be null.
		if (headerView != null && headerConfig != null && headerConfig.isHeaderViewEnable()) {
			headerView.setHeaderConfig(headerConfig);
			headerView.setImageLoader(imageLoader);
			headerView.buildView();

			HeaderParam param = new HeaderParam();
			param.tag = tag;
			headerView.load(param);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// The listener is removed before it is nulled, so removeListener gets the same object that
		// was registered.
		PostActionManager.getInstance().removeListener(refreshListener);
		if (isNotNull(refreshListener)) {
			refreshListener = null;
		}
		HomeFragment mainFragment = HomeFragment.getInstance();
		if (mainFragment != null) {
			mainFragment.removeListener(this);
		}
		// Only the target is cleared here; the handler object itself lives until onDestroy, where
		// it was created to match.
		if (isNotNull(handler)) {
			handler.setTarget(null);
		}

		if (isNotNull(statusContainer)) {
			statusContainer.onRelease();
			statusContainer = null;
		}
		if (isNotNull(recyclerView)) {
			recyclerView = null;
		}
		if (isNotNull(headerView)) {
			headerView.setImageLoader(null);
			headerView.releaseView();
			headerView = null;
		}
		if (isNotNull(imageLoader)) {
			imageLoader = null;
		}
		// The adapter drops its listener and posts before it is released.
		if (isNotNull(adapter)) {
			adapter.setListener(null);
			adapter.removeAllPosts();
			adapter = null;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Counterpart of the registration in onCreate.
		PostMemoryCache.getInstance().removeClearListener(dataChangeListener);
		if (isNotNull(dataChangeListener)) {
			dataChangeListener = null;
		}

		if (isNotNull(handler)) {
			handler.setTarget(null);
			handler = null;
		}
	}

	
	@Override
	protected void loadData() {
		loadInitialData();
	}

	/**
	 * Shows the posts cached for tagId by wrapping them in a PostsResult with mode "flush". It
	 * passes isRefresh false and fromCache true, so onPostsLoaded neither updates load-more state
	 * nor starts WaterfallTimerTask. With nothing cached it only shows success and reports a count
	 * of 0.
	 */
	private void loadCachedPosts() {
		Logger.debug(LOG_TAG, "invokeInitCache");
		Posts cachePosts = PostMemoryCache.getInstance().getFromCache(tagId);
		PostsResult result = new PostsResult();
		PostsResult postsResult = new PostsResult();
		PostsResult.PostsResultData postsData = postsResult.new PostsResultData();
		postsData.mode = "flush";
		postsData.posts = cachePosts;
		result.data = postsData;
		boolean isRefresh = false;
		if (result.data.posts == null) {
			isRefresh = false;
		}
		
		onPostsLoaded(result, isRefresh, true);
	}
	
	/**
	 * Waits 800 ms before starting WaterfallRefreshTask; before the view exists swipeLayout is
	 * null and nothing is scheduled.
	 */
	private void loadInitialData() {
		Logger.debug(LOG_TAG, "invokeInitData");
		if (swipeLayout != null) {
			swipeLayout.postDelayed(new WaterfallRefreshTask(this), 800);
		}
	}
	
	private PostMemoryCache.OnClearListener dataChangeListener = new WaterfallTagClearListener(this);

	@Override
	public void onPostActionChanged(long tagId, boolean immediately) {
		Logger.debug(LOG_TAG, LOG_TAG + ".onReturnTop, tagid = " + tagId + ", immediately = " + immediately);
		// Only events for this fragment's own tag are handled.
		if (this.tagId == tagId) {
			onPostClick(tagId);
		}
	}

	@Override
	public void onPostClick(long tagId) {
		if (!viewReady) { return; }
	}

	private PostActionManager.EmptyPostActionListener refreshListener = new WaterfallStatListener(this);
	
	/**
	 * Inverts the flag for requestPosts: isRefresh true becomes isLoadMore false, and the reverse.
	 */
	public void loadPosts(boolean isRefresh) {
		if (isRefresh) {
			requestPosts(false);
		} else {
			requestPosts(true);
		}
	}
	
	/**
	 * request the recommend posts
	 * 
	 * @param isLoadMore	true to load further posts (pull up), false to refresh (pull down)
	 */
	private void loadRecommends(boolean isLoadMore) {
		Logger.debug(LOG_TAG, "loadRecommends");
		// For example, a load more gives type 0 and event "Action_Recommend_Pull_Up"; a refresh
		// gives type 1 and "Action_Recommend_Pull_Down".
		int type = isLoadMore?PULL_UP_TYPE:PULL_DOWN_TYPE;
		String event = type == PULL_DOWN_TYPE ? "Action_Recommend_Pull_Down" : "Action_Recommend_Pull_Up";

		UmengReporter.onEvent(event);
		Logger.debug(LOG_TAG, type == PULL_DOWN_TYPE ? type + " - PULL_DOWN" : type + " - PULL_UP");
		// getPostCount leaves out the load-more item, so the server receives only the real number
		// of posts shown.
		ApiClient.fetchRecommendPosts(UserManager.getInstance().getSessionToken(), tagId, type, getPostCount(), new WaterfallPostsCallback(this, isLoadMore));
	}
	
	private boolean isRecommendTag() {
		return -100 == tagId;
	}

	private void requestPosts(boolean isLoadMore) {
		// onCreate forces this flag to true whenever arguments exist; without arguments it stays
		// false and the tag-based path runs.
		if (useRecommendEngine) {
			requestRecommends(isLoadMore);
		} else {
			requestPostsByTagType(isLoadMore);
		}
	}

	private void requestPostsByTagType(boolean isLoadMore) {
		if (isRecommendTag()) {
			requestSpecialTagPosts(isLoadMore);
		} else {
			requestTagPosts(isLoadMore);
		}
	}

	private void requestRecommends(boolean isLoadMore) {
		loadRecommends(isLoadMore);
	}
	
	/**
	 * Sends a cursor taken from the adapter: a refresh sends the first post id as minId, and a
	 * load more sends the last post id as maxId. For example, with first id 50 and last id 31, a
	 * refresh sends minId 50, maxId 0, and a load more sends minId 0, maxId 31; an empty adapter
	 * sends 0 for both.
	 */
	private void requestTagPosts(boolean isLoadMore) {
		if (viewReady && adapter != null) {
			long maxId = 0;
			long minId = 0;
			if (adapter.hasPosts()) {
				if (isLoadMore) {
					maxId = adapter.getLastPostId();
				} else {
					minId = adapter.getFirstPostId();
				}
			}

			// The page index advances before the request is sent, whatever its outcome.
			increasePageIndex();
			ApiClient.fetchTagPosts(UserManager.getInstance().getSessionToken(), tagId, minId, maxId, new WaterfallPostsErrorCallback(this, isLoadMore));
		}
	}

	/**
	 * Same cursor rules as requestTagPosts, but no tagId is sent.
	 */
	private void requestSpecialTagPosts(boolean isLoadMore) {
		if (viewReady && adapter != null) {
			long maxId = 0;
			long minId = 0;
			if (adapter.hasPosts()) {
				if (isLoadMore) {
					maxId = adapter.getLastPostId();
				} else {
					minId = adapter.getFirstPostId();
				}
			}

			increasePageIndex();
			ApiClient.fetchSpecialTagPosts(UserManager.getInstance().getSessionToken(), minId, maxId, new WaterfallPostsRetryCallback(this, isLoadMore));
		}
	}


	/**
	 * Applies a post list to the adapter and then always ends the refresh through
	 * notifyRefreshComplete, with the number of posts received.
	 */
	void onPostsLoaded(PostsResult result, boolean isRefresh, boolean fromCache) {
		int count = 0;
		if (result != null && result.data != null && result.data.posts != null) {
			count = result.data.posts.size();
			String msg = count + "篇帖子";

			// The old load-more item is removed first, so at most one exists after the hasMore
			// check below re-adds it.
			adapter.removeLoadMorePost();
			
			// Load-more state is derived from the result size only for refreshes.
			if (isRefresh) {
				updateLoadMoreState(result.data.posts.size());
			}
			
			// Replace takes precedence, then hasMore prepends, then append. A result matching none
			// of the three adds no posts, but still shows success and may add the load-more item.
			if (result.isReplace()) {
				adapter.replacePosts(PostTransform.transformPosts(result.data.posts));
			} else if (result.hasMore()) {
				adapter.prependPosts(PostTransform.transformPosts(result.data.posts));
			} else if (result.isAppend()) {
				adapter.appendPosts(PostTransform.transformPosts(result.data.posts));
			}
			
			if (result.hasMore()) {
				adapter.addLoadMorePost(count);
			}
			
			adapter.notifyDataSetChanged();

			showSuccess();
			msg = "succ: " + msg + ", tagId = " + tagId + ", append -> " + result.data.mode;
			Logger.debug(LOG_TAG, msg);
			
			// Cached results skip WaterfallTimerTask; only network results start it in the
			// background.
			if (!fromCache) {
				BackgroundRunner.execute(new WaterfallTimerTask(this));
			}
		} else {
			// A result without posts still clears the status view and ends the refresh with a
			// count of 0.
			showSuccess();
		}
		
		notifyRefreshComplete(count);
	}

	void onLoadError(VolleyError error, boolean isRefresh) {
		// Here only a failure with isRefresh false ends the refresh animation, reported as 0
		// posts.
		if (!isRefresh) {
			notifyRefreshComplete(0);
		}
	}

	/**
	 * Chooses how long the refresh animation stays: 1000 ms for no posts, 2000 ms when posts
	 * arrived, and 0 when the recommend engine is off. For example, 12 posts on the recommend path
	 * stop after 2000 ms. It relies on handler, which is null after onDestroy.
	 */
	private void notifyRefreshComplete(int count) {
		int delayed = 1000;
		if (count > 0) {
			delayed = 2000;
		}
		if (!useRecommendEngine) {
			delayed = 0;
		}
		
		String display = count > 0 ? getString(R.string.s_pull_refresh_complete) : getString(R.string.s_pull_refresh_empty);
		display = String.format(display, count);

		handler.postDelayed(new WaterfallStopRefreshTask(this), delayed);
		if (tag != null) {
			String textContent = tag.tagName + " - " + tag.tagId;
			String msg = "====== notifyRefreshComplete -> " + getPostCount() + "条帖子" + ", " + textContent + " ======";
			Logger.debug(LOG_TAG, msg);
		}
		logPostCount();
	}



	private void logPostCount() {
		if (AppConfig.debug) {
			StringBuilder statusText = new StringBuilder();
			statusText.append("\n");
			statusText.append("帖子总条数: "+getPostCount());
			statusText.append("\n");
		}
	}

	/**
	 * Counts the adapter's items without the load-more item: 21 items including it give 20, and no
	 * adapter gives 0.
	 */
	private int getPostCount() {
		int count = 0;
		if (adapter != null) {
			count = adapter.getPostCount();
			if (adapter.hasLoadMorePost()) {
				count = count - 1;
			}
		}
		return count;
	}

	@Override
	public void addComponent(in.srain.cube.app.lifecycle.LifeCycleComponent component) {
	}

	// refresh callback of the swipe layout
	@Override
	public void onRefresh() {
		// A refresh requests posts with isLoadMore false.
		Logger.debug(LOG_TAG, "swipe callback: onRefresh");
		requestPosts(false);
	}

	// load-more callback of the swipe layout
	@Override
	public void onLoadMore() {
		// A load more requests posts with isLoadMore true, continuing after the last post shown.
		Logger.debug(LOG_TAG, "swipe callback: onLoadMore");
		requestPosts(true);
	}

}
