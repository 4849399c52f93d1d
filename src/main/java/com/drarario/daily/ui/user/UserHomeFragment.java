/*
 * Shows one user's profile page. The page is a two-column staggered grid of posts, with a profile
 * header as its first item. Pulling down refreshes it and pulling up loads more. loadData requests
 * the user record through UserManager, while swipe gestures call fetchPosts, which asks ApiClient
 * for posts only once a user has been stored. The fragment also registers with the
 * UserInfoFragment instance, when one exists, so that a changed user resets paging and reloads the
 * page. The view references built in createContentView are dropped again in onDestroyView.
 */
package com.drarario.daily.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Posts;
import com.drarario.daily.api.model.User;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.dialog.TimeFormatter;
import com.drarario.daily.logic.message.MessageStatManager;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.home.optimize.PostAdapter5;
import com.drarario.daily.ui.home.optimize.SpaceItemDecoration;
import com.drarario.daily.view.LoadStatusContainer;

public class UserHomeFragment extends SlidingBackFragment implements OnRefreshListener, OnLoadMoreListener, UserInfoFragment.UserInfoListener {

    static final String TAG = UserHomeFragment.class.getSimpleName();

    SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    PostAdapter5 adapter;
    private UserHomeHeaderView headerView;

    User user;
    private long userId;
    /**
     * Starts true, so a fragment created without arguments treats itself as the signed-in user's
     * own page.
     */
    private boolean isPrivate = true;
    private boolean canBack2 = false;
    private in.srain.cube.image.ImageLoader imageLoader;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Asks for options-menu callbacks before the base onCreate runs.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();
        if (args != null) {
            userId = args.getLong("param_user_id");
            canBack2 = args.getBoolean("param_can_back");
            isPrivate = args.getBoolean("param_user_private");
            // The flag read from the arguments is replaced right away: the page is private only
            // when the requested id equals the signed-in user's id.
            isPrivate = UserManager.getInstance().isCurrentUser(userId);
        }
    }

    @Override
    public View createContentView(ViewGroup container, Bundle savedInstanceState) {
        super.createContentView(container, savedInstanceState);

        imageLoader = in.srain.cube.image.ImageLoaderFactory.create(context).tryToAttachToContainer(this);

        View contentView = inflater.inflate(R.layout.fragment_user_home, null);
        statusContainer = (LoadStatusContainer) contentView.findViewById(R.id.loadstatus);
        statusContainer.setOnRetryListener(new RetryLoadListener(this));

        swipeLayout = (SwipeToLoadLayout) contentView.findViewById(R.id.swipeToLoadLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.swipe_target);
        getResources().getColor(R.color.transparent);
        int space = getResources().getDimensionPixelOffset(R.dimen.dimen_post_item_waterfull_stub_height);
        int bottomfix = space;
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(space, bottomfix);
        // Two vertical columns, and each item takes its height from its content, so items in the
        // two columns need not line up.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL); // 设置为两列
        recyclerView.setLayoutManager(manager);
        adapter = new PostAdapter5(context, imageLoader);
        // Inflated against the RecyclerView to get matching layout parameters but not attached
        // (false), because the adapter places it as the header item itself.
        headerView = (UserHomeHeaderView) inflater.inflate(R.layout.view_user_home_header_box, recyclerView, false);
        headerView.setOnUserOperatorListener(new UserHeaderFollowListener2(this));
        adapter.setHeaderView(headerView);

        adapter.setOnItemClickListener(new PostItemListener(this));
        recyclerView.setAdapter(adapter);

        recyclerView.setOnScrollListener(new UserHomeScrollListener(this));

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleBar.background(R.color.transparent);
        titleBar.bottomLineEnable(false);

        // Registration happens only if the UserInfoFragment instance already exists when this view
        // is created; otherwise user changes from it never reach this page.
        if (UserInfoFragment.getInstance() != null) {
            UserInfoFragment.getInstance().addListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (UserInfoFragment.getInstance() != null) {
            UserInfoFragment.getInstance().removeListener(this);
        }

        if (isNotNull(statusContainer)) {
            statusContainer.onRelease();
            statusContainer = null;
        }
        if (isNotNull(imageLoader)) {
            imageLoader = null;
        }
        if (isNotNull(recyclerView)) {
            recyclerView = null;
        }
        if (isNotNull(adapter)) {
            // The header is detached from the adapter before the adapter reference is dropped.
            adapter.setHeaderView(null);
            adapter = null;
        }
        if (isNotNull(headerView)) {
            headerView = null;
        }
        if (isNotNull(user)) {
            user = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void loadData() {
        loadPosts();

        // Runs right after the user request is sent, not after that request completes.
        MessageStatManager.getInstance().refresh();
    }

    @Override
    public void onRefresh() {
        Logger.debug(TAG, "swipe callback: onRefresh");
        // A refresh passes loadMore=false, so fetchPosts sends lastPostId 0 instead of continuing
        // after the last loaded post.
        fetchPosts(false, true);
    }

    @Override
    public void onLoadMore() {
        Logger.debug(TAG, "swipe callback: onLoadMore");
        fetchPosts(true, false);
    }

    @Override
    public void onUserChanged(User user) {
        Logger.debug(TAG, "UserCenterFragment.UserTabPublishedFragment.onUserRefresh");
        this.user = user;

        // Paging restarts because the posts now belong to the newly delivered user.
        resetPageIndex();

        loadData();
    }

    private void loadPosts() {
        long assignUserId = userId;
        // On one's own page the id comes from UserManager rather than from the arguments; for
        // example, arguments with 42 while 42 is signed in give isPrivate true and fetch
        // UserManager's id.
        if (isPrivate) {
            assignUserId = UserManager.getInstance().getUserId();
        }
        // Fetches the user record, not posts; the result is handed to UserInfoCallback together
        // with this fragment.
        UserManager.getInstance().fetchUser(UserManager.getInstance().getSessionToken(), assignUserId, new UserInfoCallback(this));
    }

    void stopLoadingDelayed(long delay) {
        if (swipeLayout != null) {
            // The runnable is queued on the swipe layout's message queue and runs delay
            // milliseconds later on the UI thread; nothing is queued before the layout exists.
            swipeLayout.postDelayed(new RefreshRunnable(this), delay);
        }
    }

    void updateHeader(User user) {
        if (user != null) {
            String title = String.format(getString(R.string.s_user_home_title), user.displayName);
            if (isPrivate) {
                title = getString(R.string.s_user_item_main);
            }
            // The title bar text is cleared and the user is shown through the header view instead;
            // a null user leaves both unchanged.
            titleBar.setTitle("");
            headerView.setData(user);
        }
    }

    private void fetchPosts(boolean loadMore, final boolean isFromSwipeRefresh) {
        // Without a stored user no request is sent, so a swipe before the user has loaded does
        // nothing here.
        if (user != null) {
            long lastPostId = 0;
            // Only a load-more with posts already in the adapter uses a cursor: if the last post
            // id is 9001, posts after 9001 are requested. An empty adapter or a refresh sends 0.
            if (loadMore && adapter.hasPosts()) {
                lastPostId = adapter.getLastPostId();
            }
            increasePageIndex();
            // Uses the stored user's s and id; isFromSwipeRefresh is passed on to PostsCallback.
            ApiClient.getUserPosts(user.s, user.id, 0, lastPostId, new PostsCallback(this, isFromSwipeRefresh));
        }
    }

    final void stopLoading() {
        if (swipeLayout != null) {
            // Both indicators are cleared, since either a refresh or a load-more may be running.
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoadingMore(false);
        }
    }

    Posts formatPostDates(Posts posts) {
        if (posts != null && !posts.isEmpty()) {
            for (Post post : posts) {
                // Each post's date text is parsed with this fixed pattern into dateMills. Posts
                // are changed in place, and the same Posts object is returned, including when it
                // is null or empty.
                post.dateMills = TimeFormatter.parseTime(post.date, "yyyy-MM-dd HH:mm:ss");
            }
        }
        return posts;
    }

    /**
     * True when this page shows the user with the given id, e.g. "42".
     */
    public boolean isSameUser(String userId) {
        // The long id becomes its decimal text and is compared exactly: id 42 matches "42" but not
        // "042" or " 42", and a null argument gives false.
        return ("" + this.userId).equals(userId);
    }


}
