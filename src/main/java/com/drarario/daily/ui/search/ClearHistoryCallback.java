/*
 * Receives the result of deleting the search history that ClearHistoryClickListener starts. On
 * success it reloads the history list, but only while the fragment's view is still ready.
 */
package com.drarario.daily.ui.search;

import com.drarario.daily.logic.b.ActionCallback;

class ClearHistoryCallback implements ActionCallback {

    final ClearHistoryClickListener owner;

    ClearHistoryCallback(ClearHistoryClickListener f) {
        this.owner = f;
    }

    @Override
    public void onSuccess() {
        if (!owner.fragment.viewReady) {
            return;
        }
        owner.fragment.loadHistory();
    }

    @Override
    public void onFailure() {
        if (!owner.fragment.viewReady) {
            return;
        }
    }

}
