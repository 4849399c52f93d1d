/*
 * Debounced task bound to a MainFragment whose onExecute first checks that the fragment's view is
 * ready.
 */
package com.drarario.daily.ui;

import com.drarario.daily.logic.task.DebouncedTask;

class MainRefreshTask extends DebouncedTask {
    final MainFragment fragment;

    MainRefreshTask(MainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void onExecute() {
        if (!fragment.viewReady) {
            return;
        }
    }
}
