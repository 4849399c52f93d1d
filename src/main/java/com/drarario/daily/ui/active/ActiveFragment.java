/*
 * Shows a paged list of actives. loadData shows the loading state and asks for the first page,
 * while the load-more container drives the later pages through loadMoreData(true, ...). Each
 * request gives ActivesResultCallback a flag that is true for a first-page load. updateHasMore
 * forwards a count to updateLoadMoreState. The adapter holds no copy of its own and reads the
 * actives list directly.
 */
package com.drarario.daily.ui.active;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Active;
import com.drarario.daily.view.LoadStatusContainer;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * List of actives, paged; a tap opens the active, its join button opens the camera for it.
 */
public class ActiveFragment extends SlidingBackFragment {

    public static final String TAG = ActiveFragment.class.getSimpleName();

    /**
     * The list that ActiveAdapter reads from. What it holds is exactly what the list view shows.
     */
    final List<Active> actives = new ArrayList<Active>();
    ActiveAdapter adapter;
    LoadMoreListViewContainer loadMoreContainer;

    @Override
    public View createContentView(ViewGroup container, Bundle savedInstanceState) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_actives, null);
        statusContainer = (LoadStatusContainer) root.findViewById(R.id.loadstatus);
        statusContainer.setOnRetryListener(new ActiveFragmentLoadStatusListener(this));
        ListView listView = (ListView) root.findViewById(R.id.listview);
        adapter = new ActiveAdapter();
        listView.setAdapter(adapter);
        loadMoreContainer = (LoadMoreListViewContainer) root.findViewById(R.id.load_more_list_view_container);
        loadMoreContainer.setOnScrollListener(new ActiveScrollListener(this));
        // In this library the arguments are (emptyResult, hasMore), so the container starts out
        // not empty and with more to load before the first page arrives.
        loadMoreContainer.loadMoreFinish(false, true);
        loadMoreContainer.setLoadMoreHandler(new ActiveLoadMoreListener(this));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (titleBar != null) {
            titleBar.setTitle(getString(R.string.s_ui_title_actives));
        }
    }

    @Override
    protected void loadData() {
        showLoading();
        loadMoreData(false, true);
    }

    /**
     * loadMore asks for the next page; otherwise the first page replaces the list.
     */
    void loadMoreData(boolean loadMore, boolean init) {
        // A call made after the view has gone sends no request and leaves the page index
        // unchanged.
        if (!viewReady) {
            return;
        }
        // A fresh load resets the index first. Every call then steps it once, so a fresh load asks
        // for the page after the reset value and each load-more asks for the page after the last
        // one.
        if (!loadMore) {
            resetPageIndex();
        }
        increasePageIndex();
        // The callback gets !loadMore, which is true when this is a first-page load.
        ApiClient.getActives(getPageIndex(), pageSize, new ActivesResultCallback(this, !loadMore));
    }

    void updateHasMore(int count) {
        updateLoadMoreState(count);
    }

    class ActiveAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return actives.size();
        }

        @Override
        public Active getItem(int position) {
            return actives.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the active's own id.
            return getItem(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused only if it is an ActiveItemView; any other view is
            // replaced by a new row.
            ActiveItemView itemView = convertView instanceof ActiveItemView ? (ActiveItemView) convertView
                    : new ActiveItemView(parent.getContext());
            itemView.setData(getItem(position));
            // Every bind sets a new click handler, which replaces the one a recycled row had
            // before.
            itemView.setOnItemClickListener(new ActiveItemClickHandler(this));
            return itemView;
        }
    }
}
