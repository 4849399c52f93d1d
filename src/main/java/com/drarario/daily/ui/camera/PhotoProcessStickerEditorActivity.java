/*
 * Builds the edited picture by drawing stickers and an optional frame over a photo. The photo
 * arrives through EditorImageCallback with isFrame null, or straight from ImageProcessor when
 * there is no Uri. Frames and stickers come through the same callback with isFrame true or false,
 * and every arrival calls compose, which redraws everything from photo into a fresh result bitmap.
 * Materials come from the toolbox listener, from StickerManager's onResult (fetched by id through
 * StickerMaterialsCallback) and from the base frame loaded after the photo. onClick saves result
 * to the publish file and opens the publish page.
 */
package com.drarario.daily.ui.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Material;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.dialog.image.ImageLoader2;
import com.drarario.daily.logic.camera.ImageProcessor;
import com.drarario.daily.logic.camera.StickerManager;
import com.drarario.daily.logic.download.core.DownloadManager;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.camera.toolbox.ProcessorToolBox;
import com.drarario.daily.ui.material.MaterialAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸编辑：照片（Intent 的 Uri，没有时为 ImageProcessor 的原图）上叠加相框（铺满）和贴纸，
 * 素材来自下方工具栏、相机选中的素材，以及编辑期间在贴纸中心选中的素材（StickerManager）。
 * “下一步”保存合成的图片并进入发布页。
 */
public class PhotoProcessStickerEditorActivity extends BaseFragmentActivity implements StickerManager.StickerCallback,
        ProcessorToolBox.MaterialSelectListener, View.OnClickListener {

    static final String TAG = PhotoProcessStickerEditorActivity.class.getSimpleName();

    /** 基础相框，启动时由 FrameMaterialHelper 下载 */
    private static final String BASE_FRAME = "frame_base.png";
    /** 贴纸相对中心的错开方向：中、左（上）、右（下） */
    private static final int[] PASTER_OFFSETS = { 0, -1, 1 };

    ImageView imageView;
    Bitmap photo;
    /**
     * Only one frame is kept: a newly loaded frame replaces the old one, while stickers pile up in
     * pasters.
     */
    Bitmap frame;
    /**
     * The order of the list decides where each sticker goes, since compose takes the horizontal
     * offset from i % 3 and the vertical one from (i / 3) % 3.
     */
    final List<Bitmap> pasters = new ArrayList<Bitmap>();
    /**
     * Rebuilt on every compose; it stays null until a photo is shown, which keeps onClick from
     * saving.
     */
    Bitmap result;
    boolean withBaseFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_process);
        titleBar.setTitle(getString(R.string.s_editor_title));
        titleBar.setButtonEnable(true, true);
        titleBar.setRightButtonRes(0, getString(R.string.s_editor_next));
        titleBar.setRightClickListener(this);
        imageView = (ImageView) findViewById(R.id.editor_image);
        ((ProcessorToolBox) findViewById(R.id.editor_toolbox)).setMaterialSelectListener(this);
        // Lets materials chosen in the sticker center during editing reach onResult; onDestroy
        // sets the listener back to null so StickerManager keeps no hold on a closed editor.
        StickerManager.getInstance().setMaterialResultListener(this);

        Bundle extras = getIntent().getExtras();
        // getExtras can be null, so no extras means no base frame.
        withBaseFrame = extras != null && extras.getBoolean("param_extra_with_base_frame", false);
        Uri uri = getIntent().getData();
        if (uri != null) {
            ImageLoader2.load(this, uri, new EditorImageCallback(this, null), 0L);
        } else {
            showPhoto(ImageProcessor.getInstance().getOriginBitmap());
        }
    }

    @Override
    protected void onDestroy() {
        StickerManager.getInstance().setMaterialResultListener(null);
        // 编辑结束，下次打开相机时不再带着这张照片
        ImageProcessor.getInstance().reset();
        super.onDestroy();
    }

    void showPhoto(Bitmap bitmap) {
        if (bitmap == null) {
            ToastHelper.showToast(R.string.s_dialog_image_create_failed);
            finish();
            return;
        }
        photo = bitmap;
        // Composing right away shows the bare photo at once; each frame or sticker that loads
        // later redraws the whole picture.
        compose();
        if (withBaseFrame) {
            File baseFrame = new File(DownloadManager.getInstance().getDownloadDir("frame"), BASE_FRAME);
            // When the base frame has not been downloaded, the editor simply runs without it and
            // shows no error.
            if (baseFrame.exists()) {
                ImageLoader2.load(this, Uri.fromFile(baseFrame), new EditorImageCallback(this, Boolean.TRUE), 0L);
            }
        }
        // 相机里选中的素材
        StickerManager.getInstance().notifyMaterialResult();
    }

    /**
     * 贴纸中心（或相机）选中的素材，按id取素材后叠加
     */
    @Override
    public void onResult(String materialId) {
        // The material is fetched by id, and StickerMaterialsCallback applies the first one in the
        // reply.
        ApiClient.requestMaterials(UserManager.getInstance().getSessionToken(), materialId,
                new StickerMaterialsCallback(this));
        StickerManager.getInstance().setMaterial(null);
    }

    @Override
    public void onMaterialSelected(Material material) {
        applyMaterial(material);
    }

    void applyMaterial(Material material) {
        // material.isFrame() is passed to the callback, so it decides whether the loaded bitmap
        // replaces frame or joins pasters.
        ImageLoader2.load(this, Uri.parse(MaterialAdapter.imageUri(material)),
                new EditorImageCallback(this, material.isFrame()), 0L);
    }

    void onMaterialLoaded(Bitmap bitmap, boolean isFrame) {
        // A material that fails to load only shows a toast; the editor stays open with its current
        // picture.
        if (bitmap == null) {
            ToastHelper.showToast(R.string.s_dialog_image_create_failed);
            return;
        }
        if (isFrame) {
            frame = bitmap;
        } else {
            pasters.add(bitmap);
        }
        compose();
    }

    /**
     * 照片上依次画贴纸（宽为照片的三分之一，从中间起按 PASTER_OFFSETS 错开）和相框（铺满）
     */
    void compose() {
        // Materials that load before the photo stay in frame and pasters and are drawn by the
        // compose call in showPhoto.
        if (photo == null) {
            return;
        }
        // A mutable copy is needed for the Canvas, and starting from the untouched photo each time
        // keeps earlier stickers from being drawn twice.
        result = photo.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        int width = result.getWidth();
        int height = result.getHeight();
        for (int i = 0; i < pasters.size(); i++) {
            Bitmap paster = pasters.get(i);
            // For a 1080x1080 photo and a 200x100 sticker, w=360 and h=360*100/200=180.
            int w = width / 3;
            // A sticker with zero width is drawn as a square, so the division never hits zero.
            int h = paster.getWidth() > 0 ? w * paster.getHeight() / paster.getWidth() : w;
            // With w=360 the first sticker is at left=(1080-360)/2=360, the second is 180 to the
            // left and the third is 180 to the right.
            int left = (width - w) / 2 + PASTER_OFFSETS[i % 3] * w / 2;
            // The fourth sticker (i=3) keeps left=360 and moves up by h/2: top=450-90=360. From
            // i=9 on, the positions repeat.
            int top = (height - h) / 2 + PASTER_OFFSETS[(i / 3) % 3] * h / 2;
            canvas.drawBitmap(paster, null, new Rect(left, top, left + w, top + h), paint);
        }
        if (frame != null) {
            // The frame is drawn last and stretched to the full size, so it covers the stickers
            // beneath it.
            canvas.drawBitmap(frame, null, new Rect(0, 0, width, height), paint);
        }
        imageView.setImageBitmap(result);
        // ImageProcessor also gets the latest result, not only the view.
        ImageProcessor.getInstance().setBitmap(result);
    }

    @Override
    public void onClick(View v) {
        if (result == null) {
            return;
        }
        // This is the same fixed path every time, so each save overwrites the last one;
        // PublishActivity moves it to a name of its own when publishing.
        File file = PublishActivity.getPublishFile();
        try {
            ImageLoader2.saveBitmap(file.getPath(), result, 90);
        } catch (IOException e) {
            Logger.e(TAG, "save failed: " + e);
            ToastHelper.showToast(R.string.s_dialog_image_create_failed);
            return;
        }
        AppNavigator.openPublish(this, Uri.fromFile(file).toString());
        finish();
    }
}
