/*
 * Shows a tag's posts in a RecyclerView inside a SwipeToLoadLayout, where a pull to refresh calls
 * loadPosts(false) and a pull to load more calls loadPosts(true). loadPosts chooses the recommend
 * request or, otherwise, the all-posts or per-tag request, each built from the adapter's first or
 * last post id or its post count. onPostsLoaded takes the loaded result: it drops the load-more
 * row, merges posts as a refresh, a previous page or a next page, may add the load-more row again,
 * notifies the adapter and then has notifyRefreshComplete post a RefreshStopTask. Listeners are
 * registered in onCreate and onViewCreated and removed in onDestroy and onDestroyView, and the
 * view teardown also nulls the adapter, header and image loader.
 */
package com.drarario.daily.ui.home.optimize;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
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

import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;

public class PostListRecyclerViewFragment extends SlidingBackFragment implements OnRefreshListener,
        OnLoadMoreListener, PostActionListener {

    static final String TAG7 = PostListRecyclerViewFragment.class.getSimpleName();

    public static final String KEY_TAG_ID = "key_tag_id";

    public static final String KEY_TAG_OBJECT = "key_tag_object";

    public static final String KEY_USE_RECOMMEND_ENGINE = "key_tag_use_recommend_engine";

    private static final int PULL_UP = 0;

    private static final int PULL_DOWN = 1;

    private Activity activity;

    /**
     * Narrowed from the long argument; -100 makes isAllTag true, and it must equal the tag id
     * given to onPostActionChanged for that call to act.
     */
    int tagId;

    Tag tag;

    private RootHeaderView headerView;

    private ImageLoader imageLoader;

    SwipeToLoadLayout swipeToLoadLayout;

    private RecyclerView recyclerView;

    /**
     * Built in createContentView and nulled in onDestroyView after its posts are cleared.
     */
    PostAdapter3 adapter;

    /**
     * Picks the recommend request in loadPosts and decides in notifyRefreshComplete whether the
     * stop task is delayed.
     */
    private boolean useRecommendEngine = false;

    private UiHandler uiHandler;

    /**
     * Registered with the memory cache in onCreate and removed in onDestroy, so it lives across
     * view recreation.
     */
    private PostMemoryCache.OnClearListener postsListener = new TagClearListenerImpl(this);

    /**
     * Registered in onViewCreated and removed and nulled in onDestroyView; onViewCreated makes a
     * new one when it finds null.
     */
    private PostActionManager.EmptyPostActionListener headerListener = new PostFragmentStateListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tagId = (int)bundle.getLong(KEY_TAG_ID);
            tag = (Tag)bundle.getSerializable(KEY_TAG_OBJECT);
            useRecommendEngine = bundle.getBoolean(KEY_USE_RECOMMEND_ENGINE);
            // This overrides the value just read, so whenever an arguments bundle exists the
            // recommend path is used; without a bundle the field stays false.
            useRecommendEngine = true;
            if (headerConfig != null) {
                Logger.debug(TAG7, "list header config from -> " + headerConfig.getConfigFrom());
            }
        }
        uiHandler = new UiHandler();
        // Paired with removeClearListener in onDestroy.
        PostMemoryCache.getInstance().addClearListener(postsListener);
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept because the adapter is built from this activity in createContentView.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View createContentView(ViewGroup container, Bundle savedInstanceState) {
        super.createContentView(container, savedInstanceState);
        // The loader is tied to this fragment through tryToAttachToContainer and gets the same
        // item shape handler the adapter installs.
        imageLoader = ImageLoaderFactory.create(context).tryToAttachToContainer(this);
        imageLoader.setImageLoadHandler(ImageShapeHolder.getShape("createpostitemshape"));

        // setup view
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_posts_recycler_view, null);
        // A block that runs exactly once, grouping the RecyclerView setup.
        do {
            int color = getResources().getColor(R.color.transparent);
            int itemHeight = (int)getResources().getDimensionPixelOffset(
                    R.dimen.dimen_post_item_stub_height);
            // A divider drawn in transparent colour, with the post item stub height, spaces the
            // items.
            DividerItemDecoration itemDecoration = new DividerItemDecoration(context,
                    1, itemHeight, color);
            recyclerView = (RecyclerView)contentView.findViewById(R.id.swipe_target);
            recyclerView.addItemDecoration(itemDecoration);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(manager);
        } while (false);

        headerView = new RootHeaderView(context);

        // setup adapter
        adapter = new PostAdapter3(activity, imageLoader);
        // Turned on here, so the adapter's cache storing is active for this list.
        adapter.setOfflineEnable(true);
        adapter.setOnPostItemClickListener(new PostFragmentItemListener(this));
        recyclerView.setAdapter(adapter);

        // swipe
        swipeToLoadLayout = (SwipeToLoadLayout)contentView.findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // Scroll events go to PostListScrollListener, which is built with this fragment.
        recyclerView.setOnScrollListener(new PostListScrollListener(this));
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setTitle("帖子列表: RecyclerView");
        if (headerListener == null) {
            headerListener = new PostFragmentStateListener(this);
        }
        // Undone in onDestroyView together with the HomeFragment listener added below.
        PostActionManager.getInstance().addListener(headerListener);
        HomeFragment productIndexFragment = HomeFragment.getInstance();
        if (productIndexFragment != null) {
            productIndexFragment.addListener(this);
        }
        // 初始化HeaderView数据
        if (headerView != null && headerConfig != null && headerConfig.isHeaderViewEnable()) {
            headerView.setHeaderConfig(headerConfig);
            headerView.setImageLoader(imageLoader);
            headerView.buildView();
            HeaderParam headerParam = new HeaderParam();
            headerParam.tag = tag;
            headerView.load(headerParam);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed before it is nulled; after that onViewCreated creates a fresh
        // one.
        PostActionManager.getInstance().removeListener(headerListener);
        if (isNotNull(headerListener)) {
            headerListener = null;
        }
        HomeFragment productIndexFragment = HomeFragment.getInstance();
        if (productIndexFragment != null) {
            productIndexFragment.removeListener(this);
        }
        if (isNotNull(uiHandler)) {
            // Passing null removes all pending callbacks, including any RefreshStopTask not yet
            // run.
            uiHandler.removeCallbacksAndMessages(null);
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
        if (isNotNull(adapter)) {
            adapter.setOnPostItemClickListener(null);
            // The adapter's posts are cleared before the reference is dropped.
            adapter.clearAllPosts();
            adapter = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The counterpart of the registration in onCreate.
        PostMemoryCache.getInstance().removeClearListener(postsListener);
        if (isNotNull(postsListener)) {
            postsListener = null;
        }
        if (isNotNull(uiHandler)) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }

    @Override
    protected void loadData() {
        // Loading starts through the delayed refresh task, not by a direct request.
        initData();
    }

    private void initCache() {
        Logger.debug(TAG7, "invokeInitCache");
        // Wraps the cached posts for this tag in a result marked "flush" and feeds it to
        // onPostsLoaded with freshRequest true, so no DebouncedPostTask is started for cached
        // data.
        Posts posts = PostMemoryCache.getInstance().getFromCache(tagId);
        PostsResult result = new PostsResult();
        PostsResult.PostsResultData data = new PostsResult().new PostsResultData();
        data.append = "flush";

        data.posts = posts;
        result.data = data;
        if (result.data.posts == null) {
        }
        onPostsLoaded(result, false, true);
    }

    private void initData() {
        Logger.debug(TAG7, "invokeInitData");
        if (swipeToLoadLayout != null) {
            // The start task runs 800 ms later on the layout's message queue; with no layout yet,
            // nothing is scheduled.
            swipeToLoadLayout.postDelayed(new RefreshStartTask(this), 800L);
        }
    }

    @Override
    public void onPostActionChanged(long tagId, boolean postSent) {
        Logger.debug(TAG7, TAG7 + ".onReturnTop, tagid = " + tagId + ", immediately = "
                + postSent);
        // Ignores changes for other tags.
        if (this.tagId == tagId) {
            onPostClick(tagId);
        }
    }

    @Override
    public void onPostClick(long postId) {
        if (!viewReady) {

        }
    }

    /**
     * Maps load-more to loadPosts(true) and a plain request to loadPosts(false), matching
     * onLoadMore and onRefresh.
     */
    public void requestPosts(boolean loadMore) {
        if (loadMore) {
            loadPosts(true);
        } else {
            loadPosts(false);
        }
    }

    private void loadRecommends(boolean loadMore) {
        Logger.debug(TAG7, "loadRecommends");
        // loadMore true, from onLoadMore, sends PULL_UP (0); false, from onRefresh, sends
        // PULL_DOWN (1), and the matching analytics event is reported.
        int type = loadMore ? PULL_UP : PULL_DOWN;
        UmengReporter.onEvent(type == PULL_DOWN ? "Action_Recommend_Pull_Down"
                : "Action_Recommend_Pull_Up");
        Logger.debug(TAG7, type == PULL_DOWN ? type + " - PULL_DOWN" : type + " - PULL_UP");
        // The count sent excludes the load-more row: 21 adapter rows with that row gives 20.
        ApiClient.getRecommendPosts(UserManager.getInstance().getSessionToken(), tagId, type, getPostCount(),
                new PostsResultCallback(this, loadMore));
    }

    private boolean isAllTag() {
        // The tag id -100 routes loadTagPosts to the all-posts request.
        return (-100L == tagId);
    }

    private void loadPosts(boolean isRefresh) {
        if (useRecommendEngine) {
            requestRecommends(isRefresh);
        } else {
            loadTagPosts(isRefresh);
        }
    }

    private void loadTagPosts(boolean fromStart) {
        if (isAllTag()) {
            requestAllPosts(fromStart);
        } else {
            requestTagPosts(fromStart);
        }
    }

    private void requestRecommends(boolean isRefresh) {
        loadRecommends(isRefresh);
    }

    private void requestTagPosts(boolean refresh) {
        // Nothing is sent before the view is ready or after the adapter is gone.
        if (viewReady && adapter != null) {
            long firstVisitPostId = 0;
            long lastVisitPostId = 0;
            boolean hasPosts = adapter.hasPosts();
            // With posts present, true (from onLoadMore) sends the last post id and false (from
            // onRefresh) sends the first; an empty list sends 0 for both.
            if (hasPosts) {
                if (refresh) {
                    firstVisitPostId = 0;
                    lastVisitPostId = adapter.getLastPostId();
                } else {
                    firstVisitPostId = adapter.getFirstPostId();
                    lastVisitPostId = 0;
                }
            } else {
                firstVisitPostId = 0;
                lastVisitPostId = 0;
            }
            // The page index is raised before the request is sent.
            increasePageIndex();
            ApiClient.getTagPosts(UserManager.getInstance().getSessionToken(), tagId, firstVisitPostId,
                    lastVisitPostId, new RefreshCallback(this, refresh));
        }
    }

    private void requestAllPosts(boolean refresh) {
        if (viewReady && adapter != null) {
            long firstVisitPostId = 0;
            long lastVisitPostId = 0;
            // Same cursor choice as requestTagPosts, but without a tag id and with a
            // LoadMoreCallback.
            if (adapter.hasPosts()) {
                if (refresh) {
                    firstVisitPostId = 0;
                    lastVisitPostId = adapter.getLastPostId();
                } else {
                    firstVisitPostId = adapter.getFirstPostId();
                    lastVisitPostId = 0;
                }
            } else {
                firstVisitPostId = 0;
                lastVisitPostId = 0;
            }
            increasePageIndex();
            ApiClient.getAllPosts(UserManager.getInstance().getSessionToken(), firstVisitPostId,
                    lastVisitPostId, new LoadMoreCallback(this, refresh));
        }
    }

    /**
     * A null result, or one without data or posts, changes no posts but still shows success and
     * reaches notifyRefreshComplete with 0.
     */
    void onPostsLoaded(PostsResult result, boolean initData, boolean freshRequest) {
        String waste = "";
        int responsePostCount = 0;
        if (result != null && result.data != null && result.data.posts != null) {
            responsePostCount = result.data.posts.size();
            waste = responsePostCount + "篇帖子";
            // The load-more row is removed first so its stored index cannot be shifted by the
            // merge that follows.
            adapter.removeLoadMorePost();
            if (initData) {
                // updateLoadMoreState gets the raw response size only when initData is true.
                updateLoadMoreState(result.data.posts.size());
            }
            // The first matching mode wins: refresh replaces, prev prepends and next appends; a
            // result matching none changes no posts.
            if (result.isRefresh()) {
                // refresh
                adapter.resetPosts(PostTransform.transformPosts(result.data.posts));
            } else if (result.isPrev()) {
                // prev
                adapter.addPostsToHead(PostTransform.transformPosts(result.data.posts));
            } else if (result.isNext()) {
                // next
                adapter.addPostsToTail(PostTransform.transformPosts(result.data.posts));
            }
            if (result.isPrev()) {
                // After a previous-page merge the row goes at the response size, just after the
                // new batch; a count of 0 adds no row.
                adapter.addLoadMorePost(responsePostCount);
            }
            // The adapter is notified once, after the removal, merge and re-insert.
            adapter.notifyDataSetChanged();
            showSuccess();
            String logMsg = "succ: " + waste + ", tagId = " + tagId + ", append -> "
                    + result.data.append;
            Logger.debug(TAG7, logMsg);
            // Only results with freshRequest false start the DebouncedPostTask in the background.
            if (!freshRequest) {
                BackgroundRunner.execute(new DebouncedPostTask(this));
            }
        } else {
            showSuccess();
        }
        notifyRefreshComplete(responsePostCount);
    }

    void onPostsError(VolleyError error, boolean refresh) {
        // Only a failed request with refresh false reports completion, with 0 posts.
        if (!refresh) {
            notifyRefreshComplete(0);
        }
    }

    private void notifyRefreshComplete(int postCount) {
        boolean succ = postCount > 0;
        // Example: 12 posts gives 2000 ms and 0 posts gives 1000 ms, but the delay applies only
        // with the recommend engine; otherwise the stop task is posted with no delay.
        int delay = succ ? 2000 : 1000;
        int mi = useRecommendEngine ? delay : 0;
        int toastStringId = succ ? R.string.s_pull_refresh_complete : R.string.s_pull_refresh_empty;
        String releaseToastText = String.format(getString(toastStringId), postCount);
        uiHandler.postDelayed(new RefreshStopTask(this), mi);
        if (tag != null) {
            String tagInfo = tag.tagName + " - " + tag.tagId;
            Logger.debug(TAG7, "====== notifyRefreshComplete -> " + getPostCount() + "条帖子, "
                    + tagInfo + " ======");
        }
        logPostCount();
    }

    private void logPostCount() {
        if (AppConfig.VERBOSE) {
            StringBuilder sb = new StringBuilder();
            sb.append("\n");
            String postString = "帖子总条数: " + getPostCount();
            sb.append(postString).append("\n");
        }
    }

    /**
     * The adapter's row count minus the load-more row when one is present, or 0 with no adapter.
     */
    private int getPostCount() {
        int postCount = 0;
        if (adapter != null) {
            postCount = adapter.getPostCount();
            if (adapter.hasLoadMorePost()) {
                postCount = postCount - 1;
            }
        }
        return postCount;
    }

    @Override
    public void addComponent(LifeCycleComponent component) {

    }

    @Override
    public void onRefresh() {
        Logger.debug(TAG7, "swipe callback: onRefresh");
        // A pull to refresh maps to false, which the request methods treat as fetching from the
        // first post.
        loadPosts(false);
    }

    @Override
    public void onLoadMore() {
        Logger.debug(TAG7, "swipe callback: onLoadMore");
        // A pull to load more maps to true, which the request methods treat as fetching after the
        // last post.
        loadPosts(true);
    }
}
