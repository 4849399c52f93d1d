/*
 * Refreshes only the fragment's in-memory records list from SearchRecordManager, leaving the
 * adapter and header untouched. This keeps lookups such as SaveHistoryTask's duplicate check
 * current. It does nothing while the view is not ready.
 */
package com.drarario.daily.ui.search;

import com.drarario.daily.ui.search.history.SearchRecord;
import com.drarario.daily.ui.search.history.SearchRecordManager;

import java.util.List;

class HistoryReloadRunnable implements Runnable {

    final DiscoverSearchFragment fragment;

    HistoryReloadRunnable(DiscoverSearchFragment f) {
        this.fragment = f;
    }

    @Override
    public void run() {
        if (!fragment.viewReady) {
            return;
        }

        List<SearchRecord> list = SearchRecordManager.getInstance().getRecords();
        fragment.records.clear();
        fragment.records.addAll(list);
    }
}
