/*
 * Shows a pull-to-refresh, load-more list of posts for one tag, with an optional header view above
 * it. onCreate reads the tag arguments and registers a memory-cache clear listener. onCreateView
 * builds the list, adapter, refresh header and load-more container, and onViewCreated registers
 * the post-change and home listeners and loads the header. loadData first shows cached posts, then
 * starts an automatic pull-to-refresh. loadPosts sends requests through ApiClient; handleResult
 * merges responses into PostAdapter2, and finishRefresh closes the refresh header. onDestroyView
 * and onDestroy undo what onViewCreated and onCreate registered.
 */
package com.drarario.daily.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.drarario.daily.BaseFragment;
import com.drarario.daily.R;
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
import com.drarario.daily.ui.home.optimize.PostAdapter2;
import com.drarario.daily.ui.home.optimize.PostTransform;
import com.drarario.daily.ui.header.HeaderParam;
import com.drarario.daily.ui.header.RootHeaderView;
import com.drarario.daily.view.LoadStatusContainer;
import com.drarario.daily.view.head.PtrRefreshHeaderView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 帖子-列表-页面：home/topic/about me, etc<br>
 * <br>
 * 特点:headerview<br>
 */
public class PostListFragment extends BaseFragment implements PostActionListener {

	static final String						LOG_TAG				= PostListFragment.class.getSimpleName();

	/**
	 * Argument keys read in onCreate; a missing bundle leaves the tag id 0, the tag null and the
	 * mode flag false.
	 */
	public static final String				KEY_TAG_ID			= "key_tag_id";
	public static final String				KEY_TAG_OBJECT		= "key_tag_object";
	public static final String				KEY_TAG_USE_RECOMMEND_ENGINE = "key_tag_use_recommend_engine";	// 使用推荐引擎

	ListView								mListView;
	PostAdapter2							mAdapter;
	RootHeaderView							mHeaderView;
	private PtrRefreshHeaderView			mRefreshHeader;
	private LoadMoreListViewContainer		mLoadMoreContainer;
	PtrFrameLayout							mPtrFrame;

	int										mTagId;
	Tag										mTag;

	private in.srain.cube.image.ImageLoader				mImageLoader;

	private TextView						mDebugInfoView;

	private UiHandler						mUiHandler;

	private static final int				STATE_IDLE			= 0;
	private static final int				STATE_ACTIVE		= 1;

	private Activity mActivity;
	
	private boolean				mUseRecommendEngine			= false;	// 是否使用推荐引擎 true = 使用推荐引擎

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// The long argument is narrowed to int; onPostActionChanged later compares it against
			// a long id after widening.
			mTagId = (int) args.getLong(KEY_TAG_ID);
			mTag = (Tag) args.getSerializable(KEY_TAG_OBJECT);
			mUseRecommendEngine = args.getBoolean(KEY_TAG_USE_RECOMMEND_ENGINE);
			// 始终使用推荐引擎
			mUseRecommendEngine = true;
			if (headerConfig != null) {
				Logger.debug(LOG_TAG, "list header config from -> " + headerConfig.getConfigFrom());
			}
		}
		mUiHandler = new UiHandler();
		// Paired with removeClearListener in onDestroy rather than onDestroyView, so the listener
		// lives as long as the fragment instance.
		PostMemoryCache.getInstance().addClearListener(mCacheListener);
	}

	@Override
	public void onAttach(Activity activity) {
		// Kept so onCreateView can hand the adapter the activity.
		mActivity = activity;
		super.onAttach(activity);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The loader is attached to this fragment as its container and gets the same shape handler
		// as the item views; it is then shared with the adapter and the header view.
		mImageLoader = in.srain.cube.image.ImageLoaderFactory.create(context).tryToAttachToContainer(this);
		mImageLoader.setImageLoadHandler(ImageShapeHolder.get("createpostitemshape"));
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.news_fragment, null);
		mDebugInfoView = (TextView) view.findViewById(R.id.debug_info);
		mListView = (ListView) view.findViewById(R.id.listview);

		// - header -
		mHeaderView = new RootHeaderView(context);
		// The header is added before setAdapter, which older ListView versions require.
		mListView.addHeaderView(mHeaderView);

		// - adapter -
		mAdapter = new PostAdapter2(mActivity, mImageLoader);
		mAdapter.setOfflineEnable(true);
		mAdapter.setItemClickListener(new PostListItemListener(this));
		mListView.setAdapter(mAdapter);

		// - status container(abs) -
		statusContainer = (LoadStatusContainer) view.findViewById(R.id.loadstatus);
		statusContainer.setOnRetryListener(new RetryListener(this));

		// - pull refresh -
		mPtrFrame = (PtrFrameLayout) view.findViewById(R.id.load_more_list_view_ptr_frame);
		// Keeps the refresh header in its loading state for at least 100 ms, even if loading ends
		// sooner.
		mPtrFrame.setLoadingMinTime(100);
		mPtrFrame.setPtrHandler(new PostPtrHandler(this));

		// - pull refresh header -
		mRefreshHeader = new PtrRefreshHeaderView(context);
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
		mRefreshHeader.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
		mRefreshHeader.setUp(mPtrFrame);
		mRefreshHeader.setUseRecommendEngine(mUseRecommendEngine);
		mPtrFrame.setHeaderView(mRefreshHeader);
		mPtrFrame.addPtrUIHandler(mRefreshHeader);

		// - load more -
		mLoadMoreContainer = (LoadMoreListViewContainer) view.findViewById(R.id.load_more_list_view_container);
		mLoadMoreContainer.setOnScrollListener(new PostScrollListener(this));
		// Initial state: not empty, with more to load.
		mLoadMoreContainer.loadMoreFinish(false, true);
		mLoadMoreContainer.setLoadMoreHandler(new PostLoadMoreHandler(this));

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// - regist
		if (mPostChangeListener == null) {
			// onDestroyView nulls this observer, so a view re-created for the same fragment builds
			// a new one here before registering it.
			mPostChangeListener = new PostChangeObserver(this);
		}
		PostActionManager.getInstance().addListener(mPostChangeListener);
		HomeFragment hf = HomeFragment.getInstance();
		if (hf != null) {
			hf.addListener(this);
		}

		// --- for header
		if (mHeaderView != null && headerConfig != null && headerConfig.isHeaderViewEnable()) {
			mHeaderView.setHeaderConfig(headerConfig);
			mHeaderView.setImageLoader(mImageLoader);
			mHeaderView.buildView();
			// --- load header
			HeaderParam headerParam = new HeaderParam();
			headerParam.tag = mTag;
			mHeaderView.load(headerParam);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// - unregist
		PostActionManager.getInstance().removeListener(mPostChangeListener);
		// The observer was removed just above using the same instance that addListener received;
		// only after that is the reference dropped.
		if (isNotNull(mPostChangeListener)) {
			mPostChangeListener = null;
		}
		HomeFragment f = HomeFragment.getInstance();
		if (f != null) {
			f.removeListener(this);
		}

		if (isNotNull(mUiHandler)) {
			mUiHandler.cancelAll(null);
		}
		if (isNotNull(statusContainer)) {
			statusContainer.onRelease();
			statusContainer = null;
		}
		if (isNotNull(mListView)) {
			// The header is detached from the list before both references are dropped, and it
			// gives up its image loader before its views are released.
			mListView.removeHeaderView(mHeaderView);
			mListView = null;
		}
		if (isNotNull(mHeaderView)) {
			mHeaderView.setImageLoader(null);
			mHeaderView.releaseView();
			mHeaderView = null;
		}
		if (isNotNull(mImageLoader)) {
			mImageLoader = null;
		}
		if (isNotNull(mAdapter)) {
			mAdapter.setItemClickListener(null);
			mAdapter.resetPosts();
			mAdapter = null;
		}

		if (isNotNull(mLoadMoreContainer)) {
			mLoadMoreContainer.setLoadMoreHandler(null);
			mLoadMoreContainer = null;
		}
		if (mPtrFrame != null) {
			mPtrFrame.setPtrHandler(null);
			// Clearing the handler and removing the refresh header drops the frame's hold on
			// PostPtrHandler, which was built with this fragment.
			mPtrFrame.removeView(mRefreshHeader);
			mPtrFrame = null;
		}
		if (isNotNull(mRefreshHeader)) {
			mRefreshHeader = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PostMemoryCache.getInstance().removeClearListener(mCacheListener);
		if (isNotNull(mCacheListener)) {
			mCacheListener = null;
		}
		if (isNotNull(mUiHandler)) {
			mUiHandler.cancelAll(null);
			mUiHandler = null;
		}
	}

	@Override
	protected void loadData() {
		// Cached posts are shown first, then an automatic pull-to-refresh is started.
		invokeInitCache();
		invokeInitData();
	}

	/**
	 * 内存cache
	 */
	private void invokeInitCache() {
		Logger.debug(LOG_TAG, "invokeInitCache");
		// Cached posts for this tag id are wrapped in a locally built response with appendMode
		// "flush" and passed as a local-cache, pull-down result, so handleResult queues no
		// ResultRunnable; a cache miss gives null posts and takes handleResult's empty path.
		Posts localPosts = PostMemoryCache.getInstance().getFromCache(mTagId);
		PostsResult result = new PostsResult();
		PostsResult.PostsResultData data = new PostsResult().new PostsResultData();
		data.appendMode = "flush";
		data.posts = localPosts;
		result.data = data;

		if (result.data.posts == null) {
		}
		handleResult(result, false, true);
	}

	/**
	 * 延迟800ms自动下拉刷新
	 */
	final void invokeInitData() {
		Logger.debug(LOG_TAG, "invokeInitData");
		mPtrFrame.autoRefresh(false, 800);
	}

	/**
	 * 回到顶部并刷新数据<br>
	 * 区别一下tag<br>
	 */
	@Override
	public void onPostActionChanged(long id, boolean returnTop) {
		// Only the fragment whose tag id matches reacts; returnTop true jumps to the first row at
		// once, false scrolls there smoothly, and both then refresh through onPostClick.
		Logger.debug(LOG_TAG, LOG_TAG + ".onReturnTop, tagid = " + id + ", immediately = " + returnTop);
		if (mTagId == id) {
			if (returnTop) {
				mListView.setSelection(0);
			} else {
				mListView.smoothScrollToPositionFromTop(0, 0);
			}
			onPostClick(id);
		}
	}

	@Override
	public void onPostClick(long id) {
		// mPtrFrame is null before onCreateView and after onDestroyView, so the refresh depends on
		// the inherited viewReady flag.
		if (viewReady) {
			mPtrFrame.autoRefresh(false, 800);
		}
	}

	/**
	 * 拉取数据 下拉(拉取最顶上) / 上拉(拉取最底部)<br>
	 * <br>
	 */
	public void refreshList(boolean top) {
		// reset means load-more here: a pull-down (top true) passes false and a pull-up passes
		// true.
		if (top) {
			// add - 下拉刷新
			loadPosts(false);
		} else {
			// add - 上拉加载更多
			loadPosts(true);
		}
	}

	/**
	 * 推荐 - 加载
	 */
	private void loadRecommends(boolean reset) {
		Logger.debug(LOG_TAG, "loadRecommends");
		int pullUpDownRefresh;
		// e.g. a pull-up with 20 posts listed sends direction 0 and count 20; a pull-down with the
		// same list sends 1 and 20.
		if (reset) {
			// 上拉加载
			pullUpDownRefresh = 0;
		} else {
			// 下拉刷新
			pullUpDownRefresh = 1;
		}
		
		// umeng - event -
		UmengReporter.onEvent(pullUpDownRefresh == 1 ? "Action_Recommend_Pull_Down" : "Action_Recommend_Pull_Up");
		Logger.debug(LOG_TAG, pullUpDownRefresh == 1 ? pullUpDownRefresh + " - PULL_DOWN" : pullUpDownRefresh + " - PULL_UP");
		
		// add - 0 - 1
		// 0: 上拉加载时，appends到列表的尾部
		// 1: 下拉刷新时，prepends到列表的头部
		ApiClient.getRecommendPosts(UserManager.getInstance().getSessionToken(), mTagId,
				pullUpDownRefresh, getPostCount(), new RecommendCallback(this, reset));
	}

	private boolean isUnboundTag() {
		// Tag id -100 selects the special-tag request in loadByTagMode.
		boolean isUnbound = (-100L == mTagId);
		return isUnbound;
	}

	/**
	 * 根据模式加载帖子: 推荐模式 / 标签模式
	 */
	void loadPosts(boolean reset) {
		// The flag chosen in onCreate decides between the recommend request and the tag requests
		// for every refresh and load-more.
		if (mUseRecommendEngine) {
			loadRecommendPosts(reset);
		} else {
			loadByTagMode(reset);
		}
	}

	// 标签模式: 特殊标签与普通标签分别加载
	private void loadByTagMode(boolean reset) {
		if (isUnboundTag()) {
			loadSpecialTagPosts(reset);
		} else {
			loadTagPosts(reset);
		}
	}

	// 推荐模式
	private void loadRecommendPosts(boolean reset) {
		loadRecommends(reset);
	}
	
	// 标签模式
	private void loadTagPosts(boolean reset) {
		if (!viewReady || mAdapter == null) {
			return;
		}

		// With posts already listed, a load-more sends the last post id as lastTopicId and a
		// pull-down sends the first post id as haveTopicId, the other staying 0; an empty adapter
		// sends both as 0.
		long lastTopicId = 0;
		long haveTopicId = 0;
		if (mAdapter.hasPosts()) {
			if (reset) {
				// 上拉 增量
				lastTopicId = mAdapter.getLastPostId();
			} else {
				// 下拉
				haveTopicId = mAdapter.getFirstPostId();
			}
		}

		increasePageIndex();

		// add - 本tag下，帖子数据的分页 - 首页下拉刷新/上拉加载更多的分页
		ApiClient.getTagPosts(UserManager.getInstance().getSessionToken(), mTagId,
				haveTopicId, lastTopicId, new PostsCallback(this, reset));
	}

	// 特殊标签的帖子
	private void loadSpecialTagPosts(boolean reset) {
		if (!viewReady || mAdapter == null) {
			return;
		}

		long lastTopic = 0;
		long haveTopic = 0;
		if (mAdapter.hasPosts()) {
			if (reset) {
				lastTopic = mAdapter.getLastPostId();
			} else {
				haveTopic = mAdapter.getFirstPostId();
			}
		}

		increasePageIndex();

		// add - 本tag下，帖子数据的分页 - 首页下拉刷新/上拉加载更多的分页
		ApiClient.getSpecialTagPosts(UserManager.getInstance().getSessionToken(), haveTopic, lastTopic, new TagPostsCallback(this, reset));
	}

	void handleResult(PostsResult result, boolean reset, boolean isLocalCache) {
		int loadCount = 0;
		// A null result, data or post list only shows success and falls through to
		// finishRefresh(0).
		if (result == null || result.data == null || result.data.posts == null) {
			showSuccess();
		} else {
			// -- 帖子列表
			loadCount = result.data.posts.size();
			String loadTips = loadCount + "篇帖子";

			// add - remove
			mAdapter.removeLoadMorePost();

			if (reset) {
				// Only a load-more result passes its size to updateLoadMoreState; emptyResult and
				// hasMore go to the load-more container for every non-null result.
				updateLoadMoreState(result.data.posts.size());
			}

			// add - load status
			mLoadMoreContainer.loadMoreFinish(emptyResult, hasMore);
			// At most one merge runs, checked in the order replace, prepend, append; a result
			// matching none of them changes only the placeholder row.
			if (result.isReplace()) {
				// 替换
				mAdapter.replacePosts(PostTransform.transformPosts(result.data.posts));
			} else if (result.isPrepend()) {
				// 添加 首~'上一页'~(之间帖子)
				mAdapter.prependPosts(PostTransform.transformPosts(result.data.posts));
			} else if (result.isAppend()) {
				// 添加 '下一页'~尾 (之间帖子)
				mAdapter.appendPosts(PostTransform.transformPosts(result.data.posts));
			}

			// add - 本tag下，帖子数据的分页 - resume
			if (result.isPrepend()) {
				// The placeholder row, removed before merging, is put back only after a prepend,
				// with the number of posts just loaded.
				mAdapter.addLoadMorePost(loadCount);
			}

			mAdapter.notifyDataSetChanged();
			showSuccess();

			String logInfo = "succ: " + loadTips + ", tagId = " + mTagId + ", append -> " + result.data.appendMode;
			Logger.debug(LOG_TAG, logInfo);

			if (!isLocalCache) {
				// Only network results queue ResultRunnable on the background runner; the cached
				// list from invokeInitCache does not.
				BackgroundRunner.execute(new ResultRunnable(this));
			}
		}

		finishRefresh(loadCount);
	}

	void handleError(VolleyError error, boolean reset) {
		// The load-more container goes back to not empty with more to load; the pull-down header
		// is closed, with a count of 0, only when a pull-down fails (reset false).
		mLoadMoreContainer.loadMoreFinish(false, true);
		if (!reset) {
			finishRefresh(0);
		}
	}

	// 结束下拉刷新
	private void finishRefresh(int loadCount) {
		// done refresh
		int time = loadCount > 0 ? 2000 : 1000;
		// e.g. 5 posts in recommend mode show the complete text formatted with 5 and post
		// PostListRefreshRunnable after 2000 ms; no posts show the empty text after 1000 ms;
		// outside recommend mode the delay is 0.
		time = mUseRecommendEngine ? time : 0;
		int id = loadCount > 0 ? R.string.s_pull_refresh_complete : R.string.s_pull_refresh_empty;
		String tip = String.format(getString(id), (int) loadCount);
		mRefreshHeader.notifyUIRefresh(tip);
		mUiHandler.runDelayed(new PostListRefreshRunnable(this), time);

		if (mTag != null) {
			String tag = mTag.tagName + " - " + mTag.tagId;
			Logger.debug(LOG_TAG, "====== notifyRefreshComplete -> " + getPostCount() + "条帖子, " + tag + " ======");
		}

		updateDebugInfo();
	}

	private void updateDebugInfo() {
		// Debug builds show the total post count in a text view; other builds leave that view
		// untouched.
		if (AppConfig.DEBUG) {
			StringBuilder debugBuilder = new StringBuilder();
			debugBuilder.append("\n");
			debugBuilder.append("帖子总条数: " + getPostCount()).append("\n");
			mDebugInfoView.setText(debugBuilder.toString());
			mDebugInfoView.setVisibility(View.VISIBLE);
		}
	}

	// 返回帖子数目
	private int getPostCount() {
		int postCount = 0;
		if (mAdapter != null) {
			postCount = mAdapter.getCount();
			// The load-more placeholder row is not a post; e.g. 21 adapter rows that include the
			// placeholder count as 20.
			postCount = mAdapter.hasLoadMorePost() ? (postCount - 1) : postCount;
		}
		return postCount;
	}

	// - listener -
	// - cache -
	private PostMemoryCache.OnClearListener	mCacheListener			= new PostCacheChangeListener(this);

	// - post -
	private PostActionManager.PostActionListener	mPostChangeListener		= new PostChangeObserver(this);

	/**
	 * Empty override: components passed in are not tracked by this fragment.
	 */
	@Override
	public void addComponent(in.srain.cube.app.lifecycle.LifeCycleComponent component) {
	}

}
