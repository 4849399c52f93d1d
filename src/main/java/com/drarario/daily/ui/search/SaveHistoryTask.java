/*
 * Saves a search keyword to history as a debounced task. It builds a new record stamped with the
 * current time, or reuses a matching record from the fragment's list. It then hands the record to
 * SearchRecordManager and asks the fragment to reload its history.
 */
package com.drarario.daily.ui.search;

import com.drarario.daily.logic.task.DebouncedTask;
import com.drarario.daily.ui.search.history.SearchRecord;
import com.drarario.daily.ui.search.history.SearchRecordManager;

class SaveHistoryTask extends DebouncedTask {

    final DiscoverSearchFragment fragment;
    final String keyword;

    SaveHistoryTask(DiscoverSearchFragment f, String keyword) {
        this.fragment = f;
        this.keyword = keyword;
    }

    @Override
    protected void onRun() {
        if (!fragment.viewReady) {
            return;
        }

        SearchRecord record = new SearchRecord();
        record.title = keyword;
        record.createMills = System.currentTimeMillis();
        // an existing record with the same keyword is reused with a fresh timestamp
        for (SearchRecord r : fragment.records) {
            // The match ignores case: after searching "News", a later "news" refreshes the earlier
            // record, which keeps its original spelling.
            if (r.title.equalsIgnoreCase(keyword)) {
                record = r;
                record.createMills = System.currentTimeMillis();
                break;
            }
        }

        SearchRecordManager.getInstance().addRecord(record);

        fragment.reloadHistory();
    }
}
