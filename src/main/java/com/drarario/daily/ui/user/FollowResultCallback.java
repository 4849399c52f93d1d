/*
 * Applies the outcome of a follow or unfollow request to the user the fragment shows. On a
 * successful result it sets that user's following flag to 0 when unfollowing or 1 when following,
 * then redraws the header through showUser. Errors, and replies that arrive after the view is
 * gone, leave the user unchanged.
 */
package com.drarario.daily.ui.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.BooleanResult;

class FollowResultCallback implements ApiCallback<BooleanResult> {
    final UserInfoFragment fragment;
    final boolean unfollow;

    FollowResultCallback(UserInfoFragment fragment, boolean unfollow) {
        super();
        this.fragment = fragment;
        this.unfollow = unfollow;
    }

    @Override  // com.drarario.daily.api.callback.ApiCallback
    public void onSuccess(BooleanResult response) {
        // Replies can come back after the view is torn down, so viewReady guards every touch of
        // fragment state.
        if(this.fragment.viewReady) {
            if(response != null && response.isSuccess()) {
                if(this.unfollow) {
                    this.fragment.user.following = 0;
                }
                else {
                    this.fragment.user.following = 1;
                }

                this.fragment.showUser(this.fragment.user);
            }
        }
    }

    @Override  // com.drarario.daily.api.callback.ApiCallback
    public void onError(VolleyError error) {
        if(!this.fragment.viewReady) {
            return;
        }
    }
}
