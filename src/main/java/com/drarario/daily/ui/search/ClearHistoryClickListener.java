/*
 * Handles the clear-history button. When the adapter holds records, it shows a notice and asks
 * SearchRecordManager to delete them, and ClearHistoryCallback reloads the list afterwards.
 * Otherwise it only tells the user there is no history.
 */
package com.drarario.daily.ui.search;

import android.view.View;
import android.view.View.OnClickListener;

import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.ui.search.history.SearchRecord;
import com.drarario.daily.ui.search.history.SearchRecordManager;

import java.util.List;

class ClearHistoryClickListener implements OnClickListener {

    final DiscoverSearchFragment fragment;

    ClearHistoryClickListener(DiscoverSearchFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        List<SearchRecord> records = fragment.recordAdapter.getRecords();
        // A null list and an empty list both take the no-history branch.
        if (null != records && !records.isEmpty()) {
            ToastHelper.show(R.string.s_search_history_clean);
            // The clearing toast shows before the delete completes, whatever its outcome.
            SearchRecordManager.getInstance().deleteRecords(records, new ClearHistoryCallback(this));
        } else {
            ToastHelper.show(R.string.s_search_no_history);
        }
    }

}
