/*
 * Finishes the picture-browser link started by LinkDispatcher. It turns the post's picture URLs
 * into PhotoModels and opens the photo preview at the requested position, or shows a toast when
 * loading fails or returns nothing.
 */
package com.drarario.daily.ui;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.drarario.daily.AppNavigator;
import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.PicturesResult;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.ui.photopicker.model.PhotoModel;

import java.util.ArrayList;

class PostPicturesCallback implements ApiCallback<PicturesResult> {
    final LinkDispatcher owner;
    final Activity activity;
    final Post currentPost;
    /**
     * The index to open in the preview, which is 0 when the link's argument was not a number.
     */
    final int position;

    PostPicturesCallback(LinkDispatcher owner, Activity activity, Post currentPost, int position) {
        this.owner = owner;
        this.activity = activity;
        this.currentPost = currentPost;
        this.position = position;
    }

    @Override
    public void onResponse(PicturesResult result) {
        // A null result or null picture list gets the same error toast as a failed request.
        if (result == null || result.pictures == null) {
            ToastHelper.show(activity.getString(R.string.s_error_obtain_post_pics));
            return;
        }
        ArrayList<PhotoModel> pics = new ArrayList<PhotoModel>();
        PhotoModel photoModel = null;
        for (String url : result.pictures) {
            photoModel = new PhotoModel();
            // Each URL becomes a checked model whose original path is that URL, kept in the order
            // the result lists them.
            photoModel.setChecked(true);
            photoModel.setOriginalPath(url);
            pics.add(photoModel);
        }
        // An empty list, as when zero pictures come back, gets its own empty-result toast instead
        // of the error toast.
        if (pics.isEmpty()) {
            ToastHelper.show(activity.getString(R.string.s_empty_obtain_post_pics));
            return;
        }
        AppNavigator.openPhotoPreview(activity, pics, currentPost, position);
    }

    @Override
    public void onError(VolleyError error) {
        ToastHelper.show(activity.getString(R.string.s_error_obtain_post_pics));
    }
}
