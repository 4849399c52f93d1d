/*
 * Reloads the shown user for UserInfoFragment and then tells the named tab fragments to refresh.
 * On a response that carries a user, it stores and redraws the user first, then passes the stored
 * name list to notifyListeners. Errors leave everything as it was.
 */
package com.drarario.daily.ui.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.UserResult;

import java.util.ArrayList;

class UserInfoWithTabsCallback implements ApiCallback<UserResult> {
    /**
     * Tab names fixed at construction and handed unchanged to notifyListeners after each
     * successful reload.
     */
    final ArrayList fragmentNames;
    final UserInfoFragment fragment;


    UserInfoWithTabsCallback(UserInfoFragment fragment, ArrayList fragmentNames) {
        super();
        this.fragment = fragment;
        this.fragmentNames = fragmentNames;
    }

    @Override  // com.drarario.daily.api.callback.ApiCallback
    public void onSuccess(UserResult response) {
        if(this.fragment.viewReady && response != null && response.user != null) {
            this.fragment.user = response.user;
            this.fragment.showUser(this.fragment.user);
            this.fragment.notifyListeners(this.fragmentNames);
        }
    }

    @Override  // com.drarario.daily.api.callback.ApiCallback
    public void onError(VolleyError error) {
        if(!this.fragment.viewReady) {
            return;
        }
    }
}
