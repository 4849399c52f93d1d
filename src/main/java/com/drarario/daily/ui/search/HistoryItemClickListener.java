/*
 * Copies a tapped history entry's title into the fragment's search field, so an earlier keyword
 * can be reused from the history list.
 */
package com.drarario.daily.ui.search;

import android.view.View;

import com.drarario.daily.dialog.StringUtils;
import com.drarario.daily.ui.search.history.SearchRecord;
import com.drarario.daily.ui.search.history.SearchRecordItemView;

class HistoryItemClickListener implements SearchRecordItemView.OnItemViewClickListener {

    final DiscoverSearchFragment.RecordAdapter parent;
    final SearchRecord record;

    HistoryItemClickListener(DiscoverSearchFragment.RecordAdapter p, SearchRecord r) {
        this.parent = p;
        this.record = r;
    }

    @Override
    public void onItemClick(View view) {
        // A missing record or a field not yet bound leaves the text unchanged.
        if (null != record && null != parent.fragment.editText) {
            parent.fragment.editText.setText(record.title);
            // Puts the cursor after the last character, for example at 5 for a five-letter title.
            // An empty title skips the selection call.
            if (!StringUtils.isEmpty(record.title)) {
                int length = record.title.length();
                parent.fragment.editText.setSelection(length);
            }
        }
    }
}
