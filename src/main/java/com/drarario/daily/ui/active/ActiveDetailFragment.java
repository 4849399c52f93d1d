/*
 * Shows the posts of one Active in a pull-to-refresh list with load-more, a header built from
 * headerConfig, and an optional pulsing join button. onCreate reads the Active and two flags from
 * the arguments, and createContentView builds the list, the adapter and the refresh containers.
 * onViewCreated registers listeners with PostActionManager, HomeFragment and, when auto refresh is
 * on, AlbumChooserManager; onDestroyView removes them and drops the view references. A load runs
 * loadData, invokeInitData, reloadPosts, dispatchLoad and requestPosts, and
 * ActiveDetailPostsCallback hands the answer back to handlePostsResult or handleError.
 */
package com.drarario.daily.ui.active;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Active;
import com.drarario.daily.api.model.PostsResult;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.dialog.StringUtils;
import com.drarario.daily.logic.camera.AlbumChooserManager;
import com.drarario.daily.logic.image.shape.ImageShapeHolder;
import com.drarario.daily.logic.user.PostActionManager;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.header.HeaderParam;
import com.drarario.daily.ui.header.RootHeaderView;
import com.drarario.daily.ui.home.HomeFragment;
import com.drarario.daily.ui.home.PostActionListener;
import com.drarario.daily.ui.home.optimize.PostAdapter2;
import com.drarario.daily.ui.home.optimize.PostTransform;
import com.drarario.daily.view.LoadStatusContainer;
import com.drarario.daily.view.head.PtrRefreshHeaderView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class ActiveDetailFragment extends SlidingBackFragment implements PostActionListener {

    static final String TAG3 = ActiveDetailFragment.class.getSimpleName();
    /**
     * Argument keys read in onCreate: the Serializable Active, whether the join box is shown, and
     * whether the publish listener is registered.
     */
    public static final String ARG_ACTIVE_OBJECT = "param_active_object";
    public static final String ARG_ACTIVE_ENABLE = "param_active_enable";
    public static final String ARG_AUTO_REFRESH_ENABLE = "param_active_auto_refresh_result_enable";

    ListView listView;
    PtrFrameLayout ptrFrame;
    private LoadMoreListViewContainer loadMoreContainer;
    PostAdapter2 adapter;
    RootHeaderView headerView;
    private in.srain.cube.image.ImageLoader imageLoader;
    private PtrRefreshHeaderView ptrHeader;

    /**
     * The id of the shown Active, or 0 when no Active was passed; it is sent with every post
     * request and compared in accept.
     */
    long activeId;

    private boolean joinEnabled;
    private boolean autoRefreshEnabled;

    private Active active;

    private static final int MODE_ZERO = 0;
    private static final int MODE_ONE = 1;

    /**
     * The Activity from onAttach, used as the adapter's context in createContentView.
     */
    private Activity activity2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both flags stay false, active stays null and activeId stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            joinEnabled = bundle.getBoolean(ARG_ACTIVE_ENABLE);
            autoRefreshEnabled = bundle.getBoolean(ARG_AUTO_REFRESH_ENABLE);
            active = (Active) bundle.getSerializable(ARG_ACTIVE_OBJECT);
            activeId = (active != null ? active.id : 0);
            Logger.debug(TAG3, "===============================================");
            if (active != null) {
                Logger.debug(TAG3, "Active = " + active.id + " - " + active.title);
            }
            Logger.debug(TAG3, "ActiveJoinEnable = " + joinEnabled);
            Logger.debug(TAG3, "ActiveResultAutoRefreshEnable = " + autoRefreshEnabled);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity2 = activity;
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View createContentView(ViewGroup rootView, Bundle savedInstanceState) {
        super.createContentView(rootView, savedInstanceState);
        // The image loader is attached to this fragment and shared by the adapter and the header
        // view.
        imageLoader = in.srain.cube.image.ImageLoaderFactory.create(context).tryToAttachToContainer(this);
        imageLoader.setImageLoadHandler(ImageShapeHolder.getShape("createpostitemshape"));

        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_active_detail, null);

        joinImage = (ImageView) root.findViewById(R.id.active_join);
        View topicDetailJoinViews = root.findViewById(R.id.active_join_box);
        // GONE is used rather than INVISIBLE, so a disabled join box takes no space; the click
        // listener and animation are set only when joining is enabled.
        topicDetailJoinViews.setVisibility(joinEnabled ? View.VISIBLE : View.GONE);
        if (joinEnabled) {
            joinImage.setOnClickListener(new ActiveDetailClickListener(this));
            // Alpha goes from 0.3 to 1.0 in 1000 ms and back in reverse, forever, so one full
            // pulse lasts 2 s; onDestroyView clears it.
            AlphaAnimation anim = new AlphaAnimation(0.3f, 1.0f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(1000);
            anim.setRepeatMode(Animation.REVERSE);
            joinImage.startAnimation(anim);
        }

        listView = (ListView) root.findViewById(R.id.listview);

        headerView = new RootHeaderView(context);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);

        adapter = new PostAdapter2(activity2, imageLoader);
        adapter.setItemClickListener(new ActiveDetailPostListener(this));

        listView.setAdapter(adapter);
        statusContainer = (LoadStatusContainer) root.findViewById(R.id.loadstatus);
        statusContainer.setOnRetryListener(new ActiveDetailRetryListener(this));
        ptrFrame = (PtrFrameLayout) root.findViewById(R.id.load_more_list_view_ptr_frame);
        ptrFrame.setLoadingMinTime(100);
        ptrFrame.setPtrHandler(new ActiveDetailRefreshHandler(this));
        ptrHeader = new PtrRefreshHeaderView(context);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        ptrHeader.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        // The header is bound to the frame, shown as its header view and registered as a UI
        // handler so it follows the pull state.
        ptrHeader.setUp(ptrFrame);
        ptrFrame.setHeaderView(ptrHeader);
        ptrFrame.addPtrUIHandler(ptrHeader);
        loadMoreContainer = (LoadMoreListViewContainer) root.findViewById(R.id.load_more_list_view_container);
        loadMoreContainer.setOnScrollListener(new ActiveDetailScrollListener(this));
        // Load-more starts as not empty and with more to load, the same state that handleError
        // restores.
        loadMoreContainer.loadMoreFinish(false, true);
        loadMoreContainer.setLoadMoreHandler(new ActiveDetailLoadMoreHandler(this));
        return root;
    }

    /**
     * These listeners are created with the instance. onViewCreated makes new ones if onDestroyView
     * has nulled them, so a recreated view registers live listeners again.
     */
    private PostActionManager.EmptyPostActionListener dataListener = new ActiveDetailListener(this);
    private AlbumChooserManager.PublishListener cameraListener = new ActiveDetailPublishListener(this);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (titleBar != null) {
            titleBar.setTitle(this.getString(R.string.s_ui_title_active_detail));
        }
        if (dataListener == null) {
            dataListener = new ActiveDetailListener(this);
        }
        if (cameraListener == null) {
            cameraListener = new ActiveDetailPublishListener(this);
        }
        PostActionManager.getInstance().addListener(dataListener);
        // The publish listener is added only when auto refresh is on, and onDestroyView removes it
        // under the same flag, which keeps add and remove paired.
        if (autoRefreshEnabled) {
            AlbumChooserManager.getInstance().addListener(cameraListener);
        }
        HomeFragment homeFragment = HomeFragment.getInstance();
        if (homeFragment != null) {
            // Registers with the shared HomeFragment, when one exists, to receive
            // PostActionListener calls; onDestroyView removes it again.
            homeFragment.addListener((PostActionListener) this);
        }
        // The header is built only when a headerConfig exists and enables it, and it is then
        // loaded with this Active.
        if (headerView != null && headerConfig != null && headerConfig.isHeaderViewEnable()) {
            headerView.setHeaderConfig(headerConfig);
            headerView.setImageLoader(imageLoader);
            headerView.buildView();
            HeaderParam param = new HeaderParam();
            param.active = active;
            headerView.load(param);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removal must come before the fields are nulled below, because it needs the registered
        // instances.
        PostActionManager.getInstance().removeListener(dataListener);
        if (autoRefreshEnabled) {
            AlbumChooserManager.getInstance().removeListener(cameraListener);
        }
        if (isNotNull(dataListener)) {
            dataListener = null;
        }
        if (isNotNull(cameraListener)) {
            cameraListener = null;
        }
        HomeFragment homeFragment = HomeFragment.getInstance();
        if (homeFragment != null) {
            homeFragment.removeListener(this);
        }
        if (isNotNull(statusContainer)) {
            statusContainer.onRelease();
            statusContainer = null;
        }
        if (isNotNull(joinImage)) {
            joinImage.clearAnimation();
            joinImage = null;
        }
        // The header is removed from the list before headerView is released and nulled, because
        // removal needs the header reference.
        if (isNotNull(listView)) {
            listView.removeHeaderView(headerView);
            listView = null;
        }
        if (isNotNull(headerView)) {
            headerView.setImageLoader(null);
            headerView.releaseView();
            headerView = null;
        }
        if (isNotNull(imageLoader)) {
            imageLoader = null;
        }
        if (isNotNull(ptrHeader)) {
            ptrHeader = null;
        }
        if (isNotNull(loadMoreContainer)) {
            loadMoreContainer = null;
        }
        // The adapter drops its click listener and its posts before the reference is cleared.
        if (isNotNull(adapter)) {
            adapter.setItemClickListener(null);
            adapter.resetPosts();
            adapter = null;
        }
        if (ptrFrame != null) {
            ptrFrame.removeView(ptrHeader);
            ptrFrame = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dataListener = null;
    }

    @Override
    public boolean accept(String url) {
        // Null or empty means any Active; otherwise the id text must match activeId as a decimal
        // string, ignoring case. With activeId 57, "57" passes and "057" fails.
        return StringUtils.isEmpty(url) ? true : url.equalsIgnoreCase(activeId + "");
    }

    public boolean isSameActive(String id) {
        return accept(id);
    }

    @Override
    protected void loadData() {
        invokeInitData();
    }

    final void invokeInitData() {
        Logger.debug(TAG3, "invokeInitData");
        // showLoading comes first, and reloadPosts(false) then asks for a refresh, not for more
        // posts.
        showLoading();
        reloadPosts(false);
    }

    @Override
    public void onPostClick(long postId) {
        // postId is not used, so a click on any post starts an automatic refresh of the frame.
        if (ptrFrame != null) {
            ptrFrame.autoRefresh(false, 800);
        }
    }

    @Override
    public void onPostActionChanged(long postId, boolean action) {
        // true jumps straight to the first row and false scrolls there smoothly; both then start a
        // refresh through onPostClick. Nothing happens until the view is ready and the list
        // exists.
        if (viewReady) {
            Logger.debug(TAG3, TAG3 + ".onReturnTop, tagid = " + postId + ", immediately = " + action);
            if (listView != null) {
                if (action) {
                    listView.setSelection(0);
                } else {
                    listView.smoothScrollToPositionFromTop(0, 0);
                }
                onPostClick(postId);
            }
        }
    }

    @Override
    public void addComponent(in.srain.cube.app.lifecycle.LifeCycleComponent component) {
    }

    private ImageView joinImage;

    //加载逻辑
    public void setLoadEnabled(boolean enabled) {
        // The flag is inverted: enabled true requests a refresh, and false requests more posts.
        reloadPosts(!enabled);
    }

    /**
     * reloadPosts and dispatchLoad only pass the flag on to requestPosts.
     */
    void reloadPosts(boolean loadMore) {
        dispatchLoad(loadMore);
    }

    private void dispatchLoad(boolean loadMore) {
        requestPosts(loadMore);
    }

    private void requestPosts(boolean loadMore) {
        // Skipped before the view is ready, or after onDestroyView has nulled the adapter.
        if (!viewReady || adapter == null) {
            return;
        }
        long startId = 0;
        long limitId = 0;
        // With no posts both ids stay 0. Otherwise load-more sends the last post id as startId,
        // and a refresh sends the first post id as limitId. Example: if the adapter runs from post
        // 120 down to post 101, load-more sends startId 101 with limitId 0, and a refresh sends
        // limitId 120 with startId 0.
        if (adapter.hasPosts()) {
            if (loadMore) {
                startId = adapter.getLastPostId();
            } else {
                limitId = adapter.getFirstPostId();
            }
        }
        increasePageIndex();
        // ApiClient takes limitId before startId.
        ApiClient.getActivePosts(UserManager.getInstance().getSessionToken(), activeId, limitId, startId, new ActiveDetailPostsCallback(this, loadMore));
    }

    void handlePostsResult(PostsResult result, boolean loadMore) {
        int len = 0;
        // When the result, its data or its posts is null, only the refresh indicator is stopped;
        // the adapter and load state are left as they are.
        if (result != null && result.data != null && result.data.posts != null) {
            len = result.data.posts.size();
            String inc = len + "篇帖子";
            String logmsg = "succ: " + inc + ", " + "activeId = " + activeId + ", " + "append -> " + result.data.append;
            // Only load-more results update the load-more state, but the emptyResult and hasMore
            // fields are passed to the container either way.
            if (loadMore) {
                updateLoadMoreState(result.data.posts.size());
            }
            loadMoreContainer.loadMoreFinish(emptyResult, hasMore);
            // The result's own flags choose replace, prepend or append. A result with none of them
            // leaves the posts as they were but still notifies the adapter and shows success.
            if (result.isReplace()) {
                adapter.replacePosts(PostTransform.transformPosts(result.data.posts));
            } else {
                if (result.isPrepend()) {// 加载，在头部
                    adapter.prependPosts(PostTransform.transformPosts(result.data.posts));
                } else if (result.isAppend()) {//加载，在尾部
                    adapter.appendPosts(PostTransform.transformPosts(result.data.posts));
                }
            }
            adapter.notifyDataSetChanged();
            showSuccess();
            Logger.debug(TAG3, logmsg);
        }
        finishRefresh(len);
    }

    void handleError(VolleyError error) {
        // Any failure shows the error state, resets load-more as createContentView does, and stops
        // the refresh indicator with a count of 0.
        showError();
        loadMoreContainer.loadMoreFinish(false, true);
        finishRefresh(0);
    }

    private void finishRefresh(int len) {
        // len is not used; only the refresh indicator is stopped, and only while the frame exists.
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
    }

    private int getPostCount() {
        int len = 0;
        if (adapter != null) {
            // Only posts are counted: one is subtracted when the adapter holds a load-more item,
            // so 21 items including that item give 20. With no adapter the count is 0.
            len = adapter.getCount();
            if (adapter.hasLoadMorePost()) {
                len -= 1;
            }
        }
        return len;
    }

}
