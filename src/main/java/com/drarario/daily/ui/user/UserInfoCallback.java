/*
 * Applies the fetched user profile to the fragment. On success it marks the status container
 * loaded, stores the user, redraws the header and ends loading after 100 ms. On error it shows the
 * container's error state.
 */
package com.drarario.daily.ui.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.UserResult;

class UserInfoCallback implements ApiCallback<UserResult> {
    final UserHomeFragment fragment;

    UserInfoCallback(UserHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(UserResult result) {
        if (!fragment.viewReady) {
            return;
        }
        // The success state is shown even when the reply body is null.
        fragment.statusContainer.onSuccess();
        if (result == null) {
            return;
        }
        if (result.user != null) {
            fragment.user = result.user;
            fragment.updateHeader(fragment.user);
            fragment.stopLoadingDelayed(100L);
        }
    }

    @Override
    public void onError(VolleyError e) {
        if (!fragment.viewReady) {
            return;
        }
        fragment.statusContainer.onError();
    }

}
