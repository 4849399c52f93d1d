/*
 * Maps post and follow events from PostActionManager onto the user-page tab that shows their
 * effect, and asks UserInfoFragment.refreshUser to reload with just that tab's class name. Follows
 * and unfollows go to UserTabFollowedFragment, like changes and post state changes go to
 * UserTabLikedFragment, and added or removed posts go to UserTabPublishedFragment. The event
 * arguments never affect which tab is chosen. Events this class does not override keep
 * EmptyPostActionListener's handling.
 */
package com.drarario.daily.ui.user;

import com.drarario.daily.logic.user.PostActionManager;

import java.util.ArrayList;

class UserTabSwitchListener  extends PostActionManager.EmptyPostActionListener {
    final UserInfoFragment fragment;

    UserTabSwitchListener(UserInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override  // com.drarario.daily.logic.user.PostActionManager$EmptyPostActionListener
    public void onFollowed(String name, long id) {
        // Each event builds a fresh one-element list, so no list is shared between calls. Tabs are
        // named by getName, for example com.drarario.daily.ui.user.UserTabFollowedFragment.
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add(UserTabFollowedFragment.class.getName());
        this.fragment.refreshUser(tabs);
    }

    @Override  // com.drarario.daily.logic.user.PostActionManager$EmptyPostActionListener
    public void onLikeChanged(long postId, boolean isLike) {
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add(UserTabLikedFragment.class.getName());
        this.fragment.refreshUser(tabs);
    }

    @Override  // com.drarario.daily.logic.user.PostActionManager$EmptyPostActionListener
    public void onPostAdded(long tagId) {
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add(UserTabPublishedFragment.class.getName());
        this.fragment.refreshUser(tabs);
    }

    @Override  // com.drarario.daily.logic.user.PostActionManager$EmptyPostActionListener
    public void onPostRemoved(long postId) {
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add(UserTabPublishedFragment.class.getName());
        this.fragment.refreshUser(tabs);
    }

    @Override  // com.drarario.daily.logic.user.PostActionManager$EmptyPostActionListener
    public void onPostStateChanged(long postId, boolean state) {
        // A post state change refreshes the liked tab, the same as a like change does.
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add(UserTabLikedFragment.class.getName());
        this.fragment.refreshUser(tabs);
    }

    @Override  // com.drarario.daily.logic.user.PostActionManager$EmptyPostActionListener
    public void onUnfollowed(String name, long id) {
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add(UserTabFollowedFragment.class.getName());
        this.fragment.refreshUser(tabs);
    }
}
