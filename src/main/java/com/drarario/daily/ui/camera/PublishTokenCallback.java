/*
 * Moves a PublishTask on once the upload token arrives. A response with a non-null token value
 * leads to onToken, while a missing value or a network error ends the task as failed and shows a
 * toast.
 */
package com.drarario.daily.ui.camera;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.QiniuTokenResult;
import com.drarario.daily.dialog.Logger;

/**
 * The upload token for the publish.
 */
class PublishTokenCallback implements ApiCallback<QiniuTokenResult> {
    final PublishTask task;

    PublishTokenCallback(PublishTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(QiniuTokenResult result) {
        // A null result, token or value counts as a failure.
        if (result != null && result.token != null && result.token.value != null) {
            task.onToken(result.token.value);
        } else {
            task.onFinished(false, true);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.e(PublishActivity.TAG, "upload token failed: " + error);
        task.onFinished(false, true);
    }
}
