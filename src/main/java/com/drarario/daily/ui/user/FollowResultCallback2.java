/*
 * Handles the server reply to a follow toggle. On a successful result it flips the fragment's user
 * following flag and redraws the header. Errors, null replies and replies that arrive after the
 * view is gone change nothing.
 */
package com.drarario.daily.ui.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.BooleanResult;

class FollowResultCallback2 implements ApiCallback<BooleanResult> {
    final UserHeaderFollowListener2 owner;
    final boolean following;


    FollowResultCallback2(UserHeaderFollowListener2 owner, boolean following) {
        this.owner = owner;
        this.following = following;
    }

    @Override
    public void onSuccess(BooleanResult result) {
        if (!owner.fragment.viewReady) {
            return;
        }
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            // following holds the state from before the toggle, so a prior true stores 0 and a
            // prior false stores 1.
            if (following) {
                owner.fragment.user.following = 0;
            } else {
                owner.fragment.user.following = 1;
            }
            owner.fragment.updateHeader(owner.fragment.user);
        }
    }

    @Override
    public void onError(VolleyError e) {
        if (!owner.fragment.viewReady) {
            return;
        }
    }

}
