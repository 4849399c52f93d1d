/*
 * Ends the publish with the post request's outcome, passing false for showError so no second
 * failure toast appears.
 */
package com.drarario.daily.ui.camera;

import com.drarario.daily.logic.user.PostActionManager;

/**
 * The post has been created, or not.
 */
class PublishResultCallback implements PostActionManager.ResultCallback {
    final PublishTask task;

    PublishResultCallback(PublishTask task) {
        this.task = task;
    }

    @Override
    public void onResult(boolean isSuccess) {
        task.onFinished(isSuccess, false);
    }
}
