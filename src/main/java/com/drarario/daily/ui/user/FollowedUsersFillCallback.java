/*
 * Rebuilds the UserAvatarsView followed-user list to exactly six entries from an API result and
 * redraws it. Errors change nothing.
 */
package com.drarario.daily.ui.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.User;
import com.drarario.daily.api.model.UsersResult;

import java.util.List;

class FollowedUsersFillCallback implements ApiCallback<UsersResult> {

    final UserAvatarsView view;

    FollowedUsersFillCallback(UserAvatarsView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(UsersResult result) {
        // With a null result or null user list, the list and display keep their previous contents.
        if (result != null && result.users != null) {
            this.view.mFollowedUsers.clear();

            // Worked example: 2 users gives those 2 plus 4 entries with id -11; 6 or more users
            // gives the first 6 in order.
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
            // Runs only after the list is complete with six entries.
            this.view.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(VolleyError error) {
        //ignore
    }
}
