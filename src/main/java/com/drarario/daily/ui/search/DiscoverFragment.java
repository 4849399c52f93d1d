/*
 * Shows the hot topics list under a search box and hosts the search page in a child container over
 * it. loadData fetches the first page of topics with TopicsRequestCallback. Retry, load-more and
 * scroll events go to listeners that hold this fragment. setSearchBoxVisible creates or reuses the
 * DiscoverSearchFragment and moves the keyboard focus.
 */
package com.drarario.daily.ui.search;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Topic;
import com.drarario.daily.view.LoadStatusContainer;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

/**
 * Discover page: the hot topics list under a search box. Tapping the box opens the search page
 * over the list; DiscoverSearchFragment closes it again through getInstance().
 */
public class DiscoverFragment extends SlidingBackFragment {

    static final String TAG = DiscoverFragment.class.getSimpleName();

    /**
     * The last created instance; set in onCreate and cleared in onDestroy.
     */
    private static DiscoverFragment instance;

    LoadMoreListViewContainer loadMoreContainer;
    List<Topic> topics = new ArrayList<Topic>();
    TopicAdapter adapter;

    private View searchContainer;
    private DiscoverSearchFragment searchFragment;

    /**
     * Returns null before the first onCreate and after that instance is destroyed.
     */
    public static DiscoverFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A newer fragment replaces the reference; onDestroy keeps an older instance from clearing
        // it.
        instance = this;
    }

    @Override
    public View createContentView(ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_discover, null);

        statusContainer = (LoadStatusContainer) root.findViewById(R.id.loadstatus);
        statusContainer.setOnRetryListener(new DiscoverRefreshListener(this));

        root.findViewById(R.id.discover_search_box).setOnClickListener(new DiscoverClickListener(this));
        searchContainer = root.findViewById(R.id.inner_container);

        loadMoreContainer = (LoadMoreListViewContainer) root.findViewById(R.id.load_more_list_view_container);
        loadMoreContainer.setLoadMoreHandler(new DiscoverLoadMoreListener(this));
        loadMoreContainer.setOnScrollListener(new DiscoverScrollListener(this));

        ListView listView = (ListView) root.findViewById(R.id.listview);
        adapter = new TopicAdapter();
        listView.setAdapter(adapter);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setTitle(getString(R.string.s_tab_main_discover));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The child fragment belonged to the destroyed view, so the next show after a new view
        // builds a fresh one.
        searchFragment = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears only if the reference still points here, so destroying an older instance does not
        // wipe a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Loads the hot topics again from the first page; the result replaces the list.
     */
    @Override
    protected void loadData() {
        showLoading();
        // A reset followed by one increment puts the page index back on the first page, however
        // far load-more had advanced it.
        resetPageIndex();
        increasePageIndex();
        ApiClient.getHotTopics(getPageIndex(), pageSize, new TopicsRequestCallback(this, true));
    }

    /**
     * Shows or hides the search page over the hot topics. The search page is created the first
     * time it is shown and kept afterwards.
     */
    void setSearchBoxVisible(boolean visible) {
        // Ignored while viewReady is false, since searchContainer belongs to the view.
        if (!viewReady) {
            return;
        }
        if (visible) {
            searchContainer.setVisibility(View.VISIBLE);
            if (searchFragment == null) {
                searchFragment = new DiscoverSearchFragment();
                // commitAllowingStateLoss avoids an exception when this runs after state is saved,
                // at the cost of the transaction not being kept in that saved state.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.inner_container, searchFragment, DiscoverSearchFragment.TAG)
                        .commitAllowingStateLoss();
            } else {
                // An existing search page only gets the focus and keyboard back; its query and
                // list stay as they were.
                searchFragment.requestEditFocus(true);
            }
        } else {
            // The search page is kept, only hidden, so reopening it shows its last query.
            if (searchFragment != null) {
                searchFragment.requestEditFocus(false);
            }
            searchContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Rows are HotTopicItemView; positions index straight into the list given to setData.
     */
    class TopicAdapter extends BaseAdapter {
        private List<Topic> data = new ArrayList<Topic>();

        public void setData(List<Topic> topics) {
            // Stores the given list itself, not a copy, so later changes to it reach the rows.
            data = topics;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they do not stay with a topic when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only gets new data; otherwise a new row is made.
            HotTopicItemView view = (HotTopicItemView) convertView;
            if (view == null) {
                view = new HotTopicItemView(parent.getContext());
            }
            view.setData(data.get(position));
            return view;
        }
    }
}
