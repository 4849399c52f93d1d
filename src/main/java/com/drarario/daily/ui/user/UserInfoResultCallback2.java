/*
 * User-info request callback for the main fragment that stores a freshly fetched user in
 * UserManager while keeping the current session token.
 */
package com.drarario.daily.ui.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.UserResult;
import com.drarario.daily.logic.user.UserManager;

class UserInfoResultCallback2 implements ApiCallback<UserResult> {
    final UserMainFragment fragment;

    UserInfoResultCallback2(UserMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final UserResult result) {
        if(!fragment.viewReady) {
            return;
        }

        // Copying the held session token onto the fetched user before updateUser keeps the token
        // in the stored user; a null result or null user is ignored.
        if (result != null && result.user != null) {
            result.user.token = UserManager.getInstance().getSessionToken();
            UserManager.getInstance().updateUser(result.user);
        }
    }

    @Override
    public void onFailure(final VolleyError error) {
        if(!fragment.viewReady) {
            return;
        }
    }
}
