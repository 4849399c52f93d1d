/*
 * Runs one publish as a chain of callbacks. start reads the image size and notifies
 * AlbumChooserManager, the token callback calls onToken, the upload callback calls onUploaded, and
 * the post callback calls onFinished. Every failure branch in those callbacks also ends in
 * onFinished, so listeners hear notifyPublishFinished whether the publish worked or not. width and
 * height are set in start and sent with the post.
 */
package com.drarario.daily.ui.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.camera.AlbumChooserManager;
import com.drarario.daily.logic.user.PostActionManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 一次发布：通知开始，取上传凭证，上传图片，用图片地址、说明和话题发帖，最后通知结束（成功与否）。
 */
class PublishTask {
    final File file;
    final String text;
    final String topic;
    final Configuration configuration;
    int width;
    int height;

    PublishTask(File file, String text, String topic, Configuration configuration) {
        this.file = file;
        this.text = text;
        this.topic = topic;
        this.configuration = configuration;
    }

    void start() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are read, so no pixel memory is used; decode returns null here but fills
        // outWidth and outHeight.
        options.inJustDecodeBounds = true;
        decode(file, options);
        width = options.outWidth;
        height = options.outHeight;
        // The notification goes out before any network call, so pages listening for
        // onPublishRequest can close at once.
        AlbumChooserManager.getInstance().notifyPublishRequest(file.getPath(), configuration);
        ApiClient.fetchQiniuToken(new PublishTokenCallback(this));
    }

    /**
     * 读取图片文件（inJustDecodeBounds 时只读尺寸）；读不了时为 null
     */
    static Bitmap decode(File file, BitmapFactory.Options options) {
        try {
            InputStream in = new FileInputStream(file);
            try {
                // The caller's options are passed through, so one method serves both this bounds
                // read and the sampled preview in PublishActivity.
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                // The stream is closed in finally, even when decoding throws.
                in.close();
            }
        } catch (IOException e) {
            Logger.e(PublishActivity.TAG, "read " + file + " failed: " + e);
            return null;
        }
    }

    void onToken(String uploadToken) {
        ApiClient.uploadImage(uploadToken, file, new PublishUploadCallback(this));
    }

    void onUploaded(String imageUrl) {
        // The post goes to the configuration's target id and carries the uploaded image address,
        // the caption, the topic and the measured size.
        PostActionManager.getInstance().requestPostList(configuration.getTargetId(), imageUrl, text, topic, width, height,
                new PublishResultCallback(this));
    }

    /**
     * @param showError
     *            失败时是否提示（发帖接口的错误已由 PostActionManager 提示）
     */
    void onFinished(boolean success, boolean showError) {
        // The toast shows only on failure with showError true; the finish notice is sent in every
        // case.
        if (!success && showError) {
            ToastHelper.showToast(R.string.s_publish_failed);
        }
        AlbumChooserManager.getInstance().notifyPublishFinished(file.getPath(), configuration);
    }
}
