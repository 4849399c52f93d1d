/*
 * Shows a paged list of a user's fans, for the user passed in the arguments. loadData and the
 * load-more handler both call loadUsers, which requests a page from ApiClient. UsersCallback then
 * fills the shared users list and notifies UserAdapter, whose rows are FansUserItemView instances.
 * Follow taps travel through ItemOperatorListener to PostActionManager, and follow changes that
 * PostActionManager reports come back via FollowChangeCallback to updateFollowState while the view
 * exists.
 */
package com.drarario.daily.ui.fans;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.User;
import com.drarario.daily.api.model.Users;
import com.drarario.daily.logic.user.PostActionManager;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.view.LoadStatusContainer;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

public class FansUsersFragment extends SlidingBackFragment {
    static final String            TAG                    = FansUsersFragment.class.getSimpleName();

    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    private static final int          ROTATE_DURATION     = 1200;
    private static final int          PAGE_SIZE_DEFAULT   = 50;

    private ListView listView;
    private Animation rotateAnimation = null;
    private User      user;

    LoadMoreListViewContainer loadMoreContainer;
    UserAdapter                adapter;

    /**
     * Backs the adapter; UsersCallback clears and extends it directly before notifying the
     * adapter.
     */
    Users                     users               = new Users();

    // 分页翻页
    private int               page                = 0;
    private int               pageSize            = 60;
    private int               offset = 0;

    /**
     * Held in a field so onDestroyView removes the same instance onViewCreated added.
     */
    private PostActionManager.EmptyPostActionListener dataChangeListener = new FollowChangeCallback(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        // Without the "param_object_user" argument user stays null, loadUsers sends no request and
        // the title uses an empty name.
        if (getArguments() != null) {
            user = (User) getArguments().getSerializable("param_object_user");
        }
    }

    @Override
    public View createContentView(ViewGroup container, Bundle savedInstanceState) {
        super.createContentView(container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_fans_user, null);

        loadMoreContainer = (LoadMoreListViewContainer) root
                .findViewById(R.id.load_more_list_view_container);
        // Arguments are (empty result, has more), as UsersCallback passes them, so the list starts
        // marked non-empty with more to load.
        loadMoreContainer.loadMoreFinish(false, true);
        loadMoreContainer.setLoadMoreHandler(new UsersLoadMoreHandler(this));

        statusContainer = (LoadStatusContainer) root.findViewById(R.id.loadstatus);
        statusContainer.setOnRetryListener(new RetryListener(this));

        listView = (ListView) root.findViewById(R.id.pro_comment_list);
        adapter = new UserAdapter();
        listView.setAdapter(adapter);

        // Two full turns, 720 degrees about the view's centre, per 1200 ms cycle at a constant
        // rate, restarting without end.
        rotateAnimation = new RotateAnimation(0f, 360f * 2, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(LINEAR_INTERPOLATOR);
        rotateAnimation.setDuration(ROTATE_DURATION);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setButtonEnable(true, false);
        // The own-list check needs a user; otherwise the title is the personal one, formatted with
        // the viewed user's name.
        boolean isUserSelf = (user != null && UserManager.getInstance().isCurrentUser(user.id));
        String titlePersonal = String.format(getString(R.string.s_fans_user_page_title),
                user == null ? "" : user.displayName);
        String titleTitle = isUserSelf ? getString(R.string.s_fans_user_page_title_me) : titlePersonal;
        titleBar.setTitle(titleTitle);
        PostActionManager.getInstance().addListener(dataChangeListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PostActionManager.getInstance().removeListener(dataChangeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void loadData() {
        // The first load is a refresh, so its page replaces the list contents.
        loadUsers(false, true);
    }

    /**
     * Advances the page index before each request and asks for 20 entries; UsersCallback.onError
     * calls decreasePageIndex to pair with this advance. isRefresh goes to UsersCallback, which
     * decides between replacing and appending.
     */
    void loadUsers(boolean isLoadMore, boolean isRefresh) {
        if (user != null) {
        	increasePageIndex();
            ApiClient.getFansUsers(
                    UserManager.getInstance().getSessionToken(),
					"user",
                    user.id,
                    getPageIndex(),
                    20,
                    new UsersCallback(this, isRefresh));
        }
    }

    /**
     * Only the "user" type is handled, matched case-insensitively; the first entry whose id equals
     * itemId gets following set to 1 or 0 and the list redraws. An empty list or an unknown id
     * changes nothing.
     */
    void updateFollowState(String type, long itemId, boolean isFollow) {
        if ("user".equalsIgnoreCase(type)
                && users != null && !users.isEmpty()) {
            for (User user : users) {
                if (user.id == itemId) {
                    if (isFollow) {
                        user.following = 1;
                    } else {
                        user.following = 0;
                    }
                    adapter.notifyDataSetChanged();
                    // Stopping at the first match leaves any later duplicate of the same id
                    // unchanged.
                    break;
                }
            }
        }
    }

    /**
     * Reads the fragment's users list directly; its fragment field gives ItemOperatorListener a
     * way back to the fragment's login check and activity.
     */
    public class UserAdapter extends BaseAdapter {
        final FansUsersFragment fragment = FansUsersFragment.this;

        @Override
        public Object getItem(int arg0) {
            return getUser(arg0);
        }

        @Override
        public int getCount() {
            return users.size();
        }

        public User getUser(int arg0) {
            return users.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            if (arg1 == null) {
                arg1 = new FansUserItemView(context);
            }
            FansUserItemView view = (FansUserItemView) arg1;
            view.setData(getUser(arg0));
            // A fresh listener on every bind replaces the one a recycled row carried.
            view.setOnUserOperatorListener(new ItemOperatorListener(this));
            return arg1;
        }
    }
}
