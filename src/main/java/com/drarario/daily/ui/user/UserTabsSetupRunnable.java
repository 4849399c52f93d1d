/*
 * Fills UserInfoFragment's pager once the user is known. It gives the published, followed and
 * liked tab fragments one Bundle holding the user under "param_object_user", adds them to
 * fragments in that order and notifies pagerAdapter. On a private page where canBack3 is false, it
 * then moves to the tab last stored in UserInfoFragment.page.
 */
package com.drarario.daily.ui.user;

import android.os.Bundle;

class UserTabsSetupRunnable implements Runnable {
    final UserInfoFragment fragment;

    UserTabsSetupRunnable(UserInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Without a loaded user the tabs would get no user argument, so the whole setup waits for
        // one.
        if(this.fragment.viewReady && this.fragment.user != null) {
            Bundle args = new Bundle();
            // A single Bundle instance is shared by all three tab fragments.
            args.putSerializable("param_object_user", this.fragment.user);

            this.fragment.publishedFragment.setArguments(args);
            this.fragment.fragments.add(this.fragment.publishedFragment);

            this.fragment.followedFragment.setArguments(args);
            this.fragment.fragments.add(this.fragment.followedFragment);

            this.fragment.likedFragment.setArguments(args);
            this.fragment.fragments.add(this.fragment.likedFragment);

            this.fragment.pagerAdapter.notifyDataSetChanged();
            if(this.fragment.isPrivate && !this.fragment.canBack3) {
                // setPage runs after the adapter is notified, so the pages it selects from have
                // already been added.
                this.fragment.setPage(UserInfoFragment.page);
            }
        }
    }
}
