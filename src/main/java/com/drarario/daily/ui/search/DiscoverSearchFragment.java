/*
 * Runs the search page in one list view that swaps between two adapters. RecordAdapter shows
 * stored history when the query is blank, and SearchResultAdapter shows users and topics from the
 * server otherwise. Text changes go to SearchTextWatcher and keyboard actions to
 * SearchEditorActionListener. The clear, cancel, retry and load-more controls each get their own
 * listener holding this fragment. History is read and reloaded through runnables posted on
 * uiHandler, and saved through a task on BackgroundRunner. onDestroyView drops any posted runnable
 * that has not yet run.
 */
package com.drarario.daily.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.drarario.daily.BaseFragment;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.R;
import com.drarario.daily.api.model.Topic;
import com.drarario.daily.api.model.User;
import com.drarario.daily.dialog.StringUtils;
import com.drarario.daily.handler.UiHandler;
import com.drarario.daily.logic.task.BackgroundRunner;
import com.drarario.daily.ui.search.history.SearchRecord;
import com.drarario.daily.ui.search.history.SearchRecordItemView;
import com.drarario.daily.ui.search.history.SearchRecords;
import com.drarario.daily.view.LoadStatusContainer;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

/**
 * Search page shown over the discover page. With an empty query the list shows the search history
 * (kept in the local database); otherwise it shows the users and topics the server finds for the
 * query. A query submitted from the keyboard is saved to the history.
 */
public class DiscoverSearchFragment extends BaseFragment {

    static final String TAG = DiscoverSearchFragment.class.getSimpleName();

    EditText editText;
    View headerView;
    ListView listView;
    /**
     * Both adapters live as long as the fragment, so switching the list between them keeps each
     * one's data.
     */
    RecordAdapter recordAdapter = new RecordAdapter();
    List<SearchRecord> records = new ArrayList<SearchRecord>();
    SearchResultAdapter resultAdapter = new SearchResultAdapter();
    List<Object> results = new ArrayList<Object>();

    /**
     * Only this fragment's runnables go through this handler, so onDestroyView can remove all of
     * them at once.
     */
    private UiHandler uiHandler = new UiHandler();

    @Override
    public View createContentView(ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_discover_search, null);

        editText = (EditText) root.findViewById(R.id.input_keyword);
        editText.setOnEditorActionListener(new SearchEditorActionListener(this));
        editText.addTextChangedListener(new SearchTextWatcher(this));
        root.findViewById(R.id.close).setOnClickListener(new SearchTextClearListener(this));
        root.findViewById(R.id.cancel).setOnClickListener(new SearchCancelClickListener(this));

        headerView = root.findViewById(R.id.search_header);
        headerView.findViewById(R.id.search_history_clean).setOnClickListener(new ClearHistoryClickListener(this));

        statusContainer = (LoadStatusContainer) root.findViewById(R.id.loadstatus);
        statusContainer.setOnRetryListener(new SearchRefreshListener(this));
        // Put into its success state at once, as the history shows without any network request.
        statusContainer.onSuccess();

        LoadMoreListViewContainer loadMoreContainer = (LoadMoreListViewContainer) root
                .findViewById(R.id.load_more_list_view_container);
        loadMoreContainer.setLoadMoreHandler(new SearchLoadMoreListener(this));

        listView = (ListView) root.findViewById(R.id.listview);
        // History is the first content shown; onSearchText switches to the result adapter.
        listView.setAdapter(recordAdapter);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending history runnables are dropped so none of them touches the destroyed views.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void loadData() {
        loadHistory();
        requestEditFocus(true);
    }

    /**
     * Shows the stored history in the list.
     */
    void loadHistory() {
        // Posted rather than run inline, so it runs after the current call returns.
        uiHandler.post(new HistoryLoadRunnable(this));
    }

    /**
     * Refreshes the records kept in memory after the history was saved.
     */
    void reloadHistory() {
        uiHandler.post(new HistoryReloadRunnable(this));
    }

    /**
     * An empty or blank query shows the history again; any other query asks the server and shows
     * its users and topics.
     */
    void onSearchText(String keyword) {
        if (!viewReady) {
            return;
        }
        // The text is trimmed first, so a query of spaces counts as blank. For example, "  " shows
        // history, while " cat " searches for "cat".
        if (StringUtils.isEmpty(keyword.trim())) {
            loadHistory();
            return;
        }
        // The history header, with its clear button, is hidden while results are shown.
        setHeaderVisible(false);
        listView.setAdapter(resultAdapter);
        // A reset followed by one increment marks the first page for load-more; the search request
        // itself carries no page number.
        resetPageIndex();
        increasePageIndex();
        ApiClient.search(keyword.trim(), new SearchRequestCallback(this, true));
    }

    /**
     * Saves a submitted query to the history in the background; a blank one is not saved.
     */
    void saveSearchRecord(String keyword) {
        if (StringUtils.isEmpty(keyword.trim())) {
            return;
        }
        // Queued on BackgroundRunner with the trimmed text, so " cat " is stored as "cat".
        BackgroundRunner.execute(new SaveHistoryTask(this, keyword.trim()));
    }

    void setHeaderVisible(boolean visible) {
        headerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Gives the query box the focus with the keyboard, or takes both away.
     */
    void requestEditFocus(boolean focus) {
        // Does nothing without a view, as editText and its window token belong to it.
        if (!viewReady) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus) {
            editText.requestFocus();
            // SHOW_IMPLICIT asks for the keyboard as a request the user did not make, so the
            // system may close it on its own later.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            editText.clearFocus();
            // Flags 0 hides the keyboard whether it was shown implicitly or explicitly.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * History rows; a tap puts the record's text back into the query box.
     */
    class RecordAdapter extends BaseAdapter {
        /**
         * Lets the row listeners, which are built with this adapter, reach the fragment.
         */
        final DiscoverSearchFragment fragment = DiscoverSearchFragment.this;
        private SearchRecords data = new SearchRecords();

        public List<SearchRecord> getRecords() {
            // Returns the live record collection, not a copy, so changes by callers alter what the
            // list shows.
            return data;
        }

        public void setRecords(SearchRecords records) {
            data = records;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchRecordItemView view = (SearchRecordItemView) convertView;
            if (view == null) {
                view = new SearchRecordItemView(parent.getContext());
            }
            SearchRecord record = data.get(position);
            view.setData(record);
            // A new listener on every bind, so a recycled row always acts on the record it now
            // shows.
            view.setOnItemViewClickListener(new HistoryItemClickListener(this, record));
            return view;
        }
    }

    /**
     * Result rows: a user row opens the user's page, a topic row the topic.
     */
    class SearchResultAdapter extends BaseAdapter {
        /**
         * Lets the row listeners, which are built with this adapter, reach the fragment.
         */
        final DiscoverSearchFragment fragment = DiscoverSearchFragment.this;
        private List<Object> data = new ArrayList<Object>();

        public void setData(List<Object> results) {
            data = results;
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
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep recycling apart, so convertView is always the same kind as the
            // row: users are type 0 and topics type 1.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Anything that is not a Topic counts as a user row.
            return data.get(position) instanceof Topic ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = data.get(position);
            if (item instanceof Topic) {
                SearchResultItemTopicView view = (SearchResultItemTopicView) convertView;
                if (view == null) {
                    view = new SearchResultItemTopicView(parent.getContext());
                }
                view.setData((Topic) item);
                view.setOnItemViewClickListener(new TopicItemClickListener(this, (Topic) item));
                return view;
            }
            // Every non-topic item is cast to User, so the result list may hold only Topic and
            // User objects.
            SearchResultItemUserView view = (SearchResultItemUserView) convertView;
            if (view == null) {
                view = new SearchResultItemUserView(parent.getContext());
            }
            view.setData((User) item);
            view.setOnItemViewClickListener(new UserItemClickListener(this, (User) item));
            return view;
        }
    }
}
