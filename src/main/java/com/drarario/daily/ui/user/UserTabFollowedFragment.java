/*
 * Shows, page by page, the topics a user follows in a list that loads more when scrolled. The user
 * comes from the fragment arguments or later from UserInfoFragment's user-changed callback, which
 * resets paging and loads again. loadData and the load-more handler both go through fetchTopics,
 * which advances the page index and requests 20 topics, with the result handled by
 * FollowedTopicsCallback. The fragment registers with the UserInfoFragment singleton in
 * onViewCreated and unregisters in onDestroyView.
 */
package com.drarario.daily.ui.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.drarario.daily.BaseFragment;
import com.drarario.daily.R;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Topic;
import com.drarario.daily.api.model.Topics;
import com.drarario.daily.api.model.User;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.ui.home.DisplayOptionsFactory;
import com.drarario.daily.view.LoadStatusContainer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

public class UserTabFollowedFragment extends BaseFragment implements UserInfoFragment.UserInfoListener {
    static final String TAG = UserTabFollowedFragment.class.getSimpleName();

    TopicAdapter mAdapter;
    LoadMoreListViewContainer mLoadMoreContainer;
    private ListView mListView;

    /**
     * Fragment-level topic collection that is cleared in onDestroyView; the adapter holds its own
     * reference, set through setTopics.
     */
    Topics mTopics = new Topics();
    private User mUser;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        Bundle extra = getArguments();
        if (extra != null) {
            // If the key is missing the user stays null, and fetchTopics then requests nothing.
            mUser = (User) extra.getSerializable("param_object_user");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_user_tab_followed, null);

        statusContainer = (LoadStatusContainer) view.findViewById(R.id.loadstatus);
        statusContainer.setOnRetryListener(new FollowedEmptyLoadListener(this));

        mLoadMoreContainer = (LoadMoreListViewContainer) view.findViewById(R.id.load_more_list_view_container);
        mLoadMoreContainer.setOnScrollListener(new FollowedScrollListener(this));
        mLoadMoreContainer.loadMoreFinish(false, true);
        mLoadMoreContainer.setLoadMoreHandler(new FollowedLoadMoreListener(this));

        mListView = (ListView) view.findViewById(R.id.listview);
        // The adapter starts with no topics, so the list is empty until setTopics is called.
        mAdapter = new TopicAdapter(context);
        mListView.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When no UserInfoFragment instance exists, no user-change callbacks arrive and only the
        // argument user is used.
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
        mLoadMoreContainer = null;
        mListView = null;
        mAdapter = null;
        // mUser is cleared as well, so a loadData after the view is recreated requests nothing
        // until onUserChanged supplies a user again.
        if (isNotNull(mTopics)) {
            mTopics.clear();
        }
        if (isNotNull(mUser)) {
            mUser = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void loadData() {
        // bindUser has an empty body, so loadData's only effect is the first fetch, with the
        // second flag set to true.
        bindUser(mUser);
        fetchTopics(false, true);
    }

    @Override
    public void onUserChanged(User user) {
        Logger.debug(TAG, "UserCenterFragment.UserTabFollowedFragment.onUserRefresh");
        mUser = user;
        // The page index is reset before loading so that the increment in fetchTopics starts the
        // new user's topics from the first page instead of continuing the old user's page count.
        resetPageIndex();
        this.loadData();
    }

    void fetchTopics(boolean userManualRefresh, boolean userManualLoadmore) {
        if (mUser != null) {
            // The index is increased before the request, so each call asks for the next page; with
            // a null user the index is left alone.
            increasePageIndex();
            // Pages hold 20 topics. Only userManualLoadmore reaches the callback, and
            // userManualRefresh is not used here.
            ApiClient.fetchFollowedTopics(mUser.id, getPageIndex(), 20,
                    new FollowedTopicsCallback(this, userManualLoadmore));
        }
    }

    private void bindUser(User user) {
    }

    class TopicAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        protected ImageLoader mImageLoader = ImageLoader.getInstance();
        private Topics mTopics;
        private Context mContext;
        private DisplayImageOptions mDisplayOptions;

        @Override
        public Object getItem(int position) {
            return this.getTopic(position);
        }

        public TopicAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            mDisplayOptions = DisplayOptionsFactory.getDefaultOptions();
        }

        @Override
        public int getCount() {
            // With no topics set, the count is 0 and no rows are built.
            return mTopics == null ? 0 : mTopics.size();
        }

        public Topic getTopic(int position) {
            // An empty or unset collection gives null instead of calling get.
            return ((mTopics == null || mTopics.size() == 0) ? null : mTopics.get(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, so every row in this list must be a
            // UserTabFollowedItemView for the cast to hold.
            View view = (View) convertView;
            if (view == null) {
                view = new UserTabFollowedItemView(mContext);
            }
            UserTabFollowedItemView pItemView = (UserTabFollowedItemView) view;
            pItemView.setData(getTopic(position));
            if (pItemView != null) {
                // A new listener is created on every bind with the current position, so a recycled
                // row reports the row it now shows.
                pItemView.setOnItemViewClickListener(new FollowedTopicItemClickListener(this, position));
            }

            return view;
        }

        /**
         * This only swaps the reference; the list is not notified, so the caller has to trigger a
         * redraw.
         */
        public void setTopics(Topics topics) {
            mTopics = topics;
        }
    }
}
