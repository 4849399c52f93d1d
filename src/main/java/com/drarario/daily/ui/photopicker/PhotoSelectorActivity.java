/*
 * Lets the user pick one image with the system content picker and hands it to the edit flow
 * through AppNavigator. The picker opens on first creation and again on a tap on the album button.
 * A cancelled or empty pick closes the screen. The activity listens to AlbumChooserManager from
 * onCreate until onDestroy and closes itself when a publish is requested.
 */
package com.drarario.daily.ui.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;
import com.drarario.daily.logic.camera.AlbumChooserManager;
import com.drarario.daily.logic.camera.model.PhotoItem;
import com.drarario.daily.ui.camera.Configuration;

/**
 * 选择照片：用系统的图片选择器选一张，进入编辑流程（先裁剪）；取消选择时关闭。发布开始后关闭。
 */
public class PhotoSelectorActivity extends BaseFragmentActivity implements View.OnClickListener,
        AlbumChooserManager.PublishListener {

    static final int REQUEST_PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_selector);
        titleBar.setTitle(getString(R.string.s_photo_selector_title));
        findViewById(R.id.camera_album).setOnClickListener(this);
        AlbumChooserManager.getInstance().addListener(this);
        // Skipped on recreation, so a restored activity does not open a second picker.
        if (savedInstanceState == null) {
            pickPhoto();
        }
    }

    @Override
    protected void onDestroy() {
        // Removed here to match the addListener in onCreate, so the manager stops calling a
        // destroyed activity.
        AlbumChooserManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    @Override
    public void onClick(View v) {
        pickPhoto();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_PHOTO) {
            return;
        }
        // A cancelled pick may come back with no intent, so data is checked before its URI is
        // read.
        Uri uri = data != null ? data.getData() : null;
        if (resultCode != Activity.RESULT_OK || uri == null) {
            finishWithAnimation();
            return;
        }
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        AppNavigator.processPhotoItemImmediate(this, new PhotoItem(path), true);
    }

    @Override
    public void onImageChooseFinished(String path) {
    }

    @Override
    public void onPublishRequest(String path, Configuration configuration) {
        finish();
    }

    @Override
    public void onPublishFinished(String path, Configuration configuration) {
    }
}
