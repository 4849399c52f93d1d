/*
 * Rebuilds the search-history screen from SearchRecordManager. It shows the header, copies the
 * stored records into the fragment's list and into a SearchRecords set for the adapter, installs
 * that adapter on the list view and refreshes it. The header title then reads as a history heading
 * with a clear button, or as a no-history message. Nothing happens while the view is not ready.
 */
package com.drarario.daily.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.ui.search.history.SearchRecord;
import com.drarario.daily.ui.search.history.SearchRecordManager;
import com.drarario.daily.ui.search.history.SearchRecords;

import java.util.List;

class HistoryLoadRunnable implements Runnable {

    final DiscoverSearchFragment fragment;

    HistoryLoadRunnable(DiscoverSearchFragment f) {
        this.fragment = f;
    }

    @Override
    public void run() {
        if (!fragment.viewReady) {
            return;
        }

        List<SearchRecord> list = SearchRecordManager.getInstance().getRecords();
        fragment.setHeaderVisible(true);

        fragment.records.clear();
        fragment.records.addAll(list);

        // The list view is pointed back at the record adapter, because it may currently show
        // search results.
        fragment.listView.setAdapter(fragment.recordAdapter);

        SearchRecords records = new SearchRecords();
        records.addAll(list);
        fragment.recordAdapter.setRecords(records);
        fragment.recordAdapter.notifyDataSetChanged();

        // 搜索记录
        TextView tv = (TextView) fragment.headerView.findViewById(R.id.search_title_tip);
        // 清空按钮
        ImageView layout = (ImageView) fragment.headerView.findViewById(R.id.search_history_clean);

        int recordCount = (fragment.records == null) ? 0 : fragment.records.size();
        String content = fragment.getString(R.string.s_search_history);
        layout.setVisibility(View.VISIBLE);
        // With zero records the title switches to the no-history text, and the clean button is
        // hidden with GONE, so it takes no space.
        if (recordCount == 0) {
            content = fragment.getString(R.string.s_search_no_history);
            layout.setVisibility(View.GONE);
        }
        tv.setText(content);
    }
}
