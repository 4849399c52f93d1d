/*
 * Links pull-to-refresh to an active's post list. The frame may start a pull only when
 * PtrDefaultHandler finds the list can be pulled down, and a refresh that starts calls
 * reloadPosts(false).
 */
package com.drarario.daily.ui.active;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-down loads the active's posts newer than the first one shown.
 */
class ActiveDetailRefreshHandler implements PtrHandler {

    final ActiveDetailFragment fragment;

    ActiveDetailRefreshHandler(final ActiveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The fragment's listView is tested in place of the content view that the frame passes in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (fragment.viewReady)
            fragment.reloadPosts(false);
    }
}
