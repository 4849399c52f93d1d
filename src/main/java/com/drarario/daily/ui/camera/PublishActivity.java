/*
 * Shows the edited image at reduced size with fields for a caption and a topic. The image comes
 * from the Intent's Uri path or, without one, from getPublishFile. The title-bar button checks
 * login, moves the image to a file for this publish, fills in a default topic and Configuration,
 * and starts a PublishTask. The page then closes while the task reports its progress through
 * AlbumChooserManager.
 */
package com.drarario.daily.ui.camera;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.logic.camera.AlbumChooserManager;
import com.drarario.daily.logic.camera.CameraPaths;
import com.drarario.daily.logic.user.UserManager;

import java.io.File;

/**
 * 发布：编辑好的图片（Intent 的 Uri，没有时为编辑页存下的 getPublishFile()）、说明和话题。
 * 点发布后通知各 PublishListener 开始发布，上传与发帖在 PublishTask 里继续，本页关闭回到首页。
 */
public class PublishActivity extends BaseFragmentActivity implements View.OnClickListener {

    static final String TAG = PublishActivity.class.getSimpleName();

    File imageFile;
    EditText textView;
    EditText topicView;

    /**
     * 编辑页交给发布页的图片文件
     */
    static File getPublishFile() {
        return new File(CameraPaths.getTempDir(), "publish.jpg");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        titleBar.setTitle(getString(R.string.s_publish_title));
        titleBar.setButtonEnable(true, true);
        titleBar.setRightButtonRes(0, getString(R.string.s_publish_title));
        titleBar.setRightClickListener(this);
        textView = (EditText) findViewById(R.id.publish_text);
        topicView = (EditText) findViewById(R.id.publish_topic);

        Uri uri = getIntent().getData();
        // Only the Uri's path is used, so it works for file Uris; with no Uri or no path the fixed
        // file that the editor writes is used.
        imageFile = uri != null && uri.getPath() != null ? new File(uri.getPath()) : getPublishFile();
        // A missing file ends the page before anything is decoded.
        if (!imageFile.exists()) {
            ToastHelper.showToast(R.string.s_dialog_image_create_failed);
            finish();
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 4 decodes each side at a quarter size, so a 1080x1080 image shows as
        // 270x270; this affects only the preview, not the file that is uploaded.
        options.inSampleSize = 4;
        ((ImageView) findViewById(R.id.publish_image)).setImageBitmap(PublishTask.decode(imageFile, options));
    }

    @Override
    public void onClick(View v) {
        // A user who is not logged in gets the dialog, and the file stays where it is.
        if (!UserManager.getInstance().isLoggedIn()) {
            AppNavigator.showAlertDialog(this, false);
            return;
        }
        // 换成本次发布自己的文件，下一次编辑不会覆盖正在上传的图片
        File file = new File(CameraPaths.getTempDir(), "publish_" + System.currentTimeMillis() + ".jpg");
        if (!imageFile.renameTo(file)) {
            // If the move fails, the task uploads the shared file in place.
            file = imageFile;
        }
        String topic = topicView.getText().toString().trim();
        if (topic.length() == 0) {
            // An empty or blank topic falls back to a default string.
            topic = getString(R.string.s_tab_main_photo);
        }
        // 没有经过相机（直接从相册进入）时按首页发布处理
        Configuration configuration = AlbumChooserManager.getInstance().getConfiguration();
        if (configuration == null) {
            configuration = AppNavigator.createDefaultConfiguration();
        }
        // The task's work continues in its callbacks after this page has closed.
        new PublishTask(file, textView.getText().toString().trim(), topic, configuration).start();
        finishWithAnimation();
    }
}
