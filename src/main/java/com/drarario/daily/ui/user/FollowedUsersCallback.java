/*
 * Rebuilds the followed-user list of UserAvatarsView so it holds exactly six entries from an API
 * result, then refreshes the view. Request errors are ignored.
 */
package com.drarario.daily.ui.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.User;
import com.drarario.daily.api.model.UsersResult;

import java.util.List;

class FollowedUsersCallback implements ApiCallback<UsersResult> {

    final UserAvatarsView view;

    FollowedUsersCallback(UserAvatarsView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(UsersResult result) {
        // A null result or null user list leaves the current entries and display as they were.
        if (result != null && result.users != null) {
            this.view.mFollowedUsers.clear();

            // Worked example: 4 users gives those 4 plus 2 entries with id -11; 9 users gives only
            // the first 6.
            if (result.users.size() < 6) {
                this.view.mFollowedUsers.addAll(result.users);
                // pad up to six slots with placeholder users
                int count = 6 - result.users.size();
                for (int i = 0; i < count; i++) {
                    User user = new User();
                    user.id = -11;
                    this.view.mFollowedUsers.add(user);
                }
            } else {
                List<User> subList = result.users.subList(0, 6);
                this.view.mFollowedUsers.addAll(subList);
            }
            // Called once, after the list holds all six entries.
            this.view.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(VolleyError error) {
        //ignore
    }
}
