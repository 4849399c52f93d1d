/*
 * Loads the photo named by the Intent's Uri through ImageLoader2, and CropImageCallback hands the
 * bitmap to showPhoto unless the activity is finishing. showPhoto cuts a centred square, scales it
 * down to the processor width when needed and keeps it in cropped. The title bar's right button
 * runs onClick, which saves cropped to a temp file, stores it as ImageProcessor's origin bitmap,
 * opens the sticker editor and finishes with the file's Uri as the result. Until showPhoto has run
 * with a non-null bitmap, onClick does nothing.
 */
package com.drarario.daily.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.dialog.image.ImageLoader2;
import com.drarario.daily.logic.camera.CameraPaths;
import com.drarario.daily.logic.camera.ImageProcessor;

import java.io.File;
import java.io.IOException;

/**
 * 裁剪：把照片（Intent 的 Uri）裁成居中的正方形，存为文件后进入贴纸编辑页；
 * 按请求码 6709 的惯例返回 RESULT_OK 和裁剪后文件的 Uri（data 与 MediaStore.EXTRA_OUTPUT）。
 */
public class PhotoCropStickerEditorActivity extends BaseFragmentActivity implements View.OnClickListener {

    static final String TAG = PhotoCropStickerEditorActivity.class.getSimpleName();

    ImageView imageView;
    /**
     * Null until showPhoto succeeds, so a tap on the next button before the image has loaded is
     * ignored.
     */
    Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_crop);
        titleBar.setTitle(getString(R.string.s_crop_title));
        titleBar.setButtonEnable(true, true);
        titleBar.setRightButtonRes(0, getString(R.string.s_editor_next));
        titleBar.setRightClickListener(this);
        imageView = (ImageView) findViewById(R.id.crop_image);

        Uri uri = getIntent().getData();
        // Without a Uri there is nothing to crop, so the page shows a toast and closes before any
        // loading starts.
        if (uri == null) {
            ToastHelper.showToast(R.string.s_dialog_image_create_failed);
            finish();
            return;
        }
        ImageLoader2.load(this, uri, new CropImageCallback(this), 0L);
    }

    /**
     * 取居中的正方形，边长不超过编辑区宽度
     */
    void showPhoto(Bitmap bitmap) {
        if (bitmap == null) {
            ToastHelper.showToast(R.string.s_dialog_image_create_failed);
            finish();
            return;
        }
        // The shorter side sets the square; for a 4000x3000 bitmap side is 3000 and the cut starts
        // at x=(4000-3000)/2=500, y=0.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2,
                side, side);
        int width = ImageProcessor.getInstance().getProcessorWidth();
        // A side of 3000 with a processor width of 1080 is scaled to 1080x1080; a smaller square,
        // or a width that is not positive, keeps its own size.
        if (side > width && width > 0) {
            square = Bitmap.createScaledBitmap(square, width, width, true);
        }
        cropped = square;
        imageView.setImageBitmap(cropped);
    }

    @Override
    public void onClick(View v) {
        if (cropped == null) {
            return;
        }
        String path;
        try {
            path = ImageLoader2.saveBitmap(ImageLoader2.createFilePath(CameraPaths.getTempDir(), false, cropped), false,
                    cropped);
        } catch (IOException e) {
            Logger.e(TAG, "save crop failed: " + e);
            ToastHelper.showToast(R.string.s_dialog_image_create_failed);
            return;
        }
        Uri outUri = Uri.fromFile(new File(path));
        // The editor is opened with a Uri, but it falls back to this origin bitmap when its Intent
        // has no Uri.
        ImageProcessor.getInstance().setOriginBitmap(cropped);
        AppNavigator.openStickerProcessEditor(this, outUri, false);
        setResult(Activity.RESULT_OK, new Intent().setData(outUri).putExtra(MediaStore.EXTRA_OUTPUT, outUri));
        finish();
    }
}
