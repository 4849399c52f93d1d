/*
 * Handles the user-info response for UserInfoFragment. On success it closes the status container's
 * loading state, stores and shows the returned user, then schedules a refresh 100 ms later. On
 * error it switches the container to its error state.
 */
package com.drarario.daily.ui.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.UserResult;

class UserInfoResultCallback implements ApiCallback<UserResult> {
    final UserInfoFragment fragment;

    UserInfoResultCallback(UserInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override  // com.drarario.daily.api.callback.ApiCallback
    public void onSuccess(UserResult response) {
        if(this.fragment.viewReady) {
            // The container is marked successful even when the response carries no user; in that
            // case nothing else changes.
            this.fragment.statusContainer.onSuccess();
            if(response != null && response.user != null) {
                this.fragment.user = response.user;
                this.fragment.showUser(this.fragment.user);
                this.fragment.postDelayedRefresh(100L);
            }
        }
    }

    @Override  // com.drarario.daily.api.callback.ApiCallback
    public void onError(VolleyError error) {
        if(this.fragment.viewReady) {
            this.fragment.statusContainer.onError();
        }
    }
}
