/*
 * Moves a PublishTask on after the image upload. A non-null url leads to onUploaded, which creates
 * the post, while a null result or url, or a network error, ends the task as failed and shows the
 * failure toast.
 */
package com.drarario.daily.ui.camera;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.UploadResult;
import com.drarario.daily.dialog.Logger;

/**
 * The uploaded image's address, with which the post is created.
 */
class PublishUploadCallback implements ApiCallback<UploadResult> {
    final PublishTask task;

    PublishUploadCallback(PublishTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(UploadResult result) {
        if (result != null && result.url != null) {
            task.onUploaded(result.url);
        } else {
            task.onFinished(false, true);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.e(PublishActivity.TAG, "upload failed: " + error);
        task.onFinished(false, true);
    }
}
