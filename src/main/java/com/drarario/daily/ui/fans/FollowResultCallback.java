/*
 * Receives the outcome of a follow toggle started by ItemOperatorListener, which it keeps; the
 * follow state shown in rows is changed through FollowChangeCallback, not here.
 */
package com.drarario.daily.ui.fans;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.BooleanResult;

class FollowResultCallback implements ApiCallback<BooleanResult> {

    private final ItemOperatorListener itemOperatorListener;

    FollowResultCallback(final ItemOperatorListener itemOperatorListener) {
        this.itemOperatorListener = itemOperatorListener;
    }

    @Override
    public void onSuccess(BooleanResult response) {
    }

    @Override
    public void onError(VolleyError error) {
    }
}
