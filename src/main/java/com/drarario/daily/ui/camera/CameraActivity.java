/*
 * The camera is opened in onResume and released in onPause, and the preview starts only when both
 * the camera and the surface exist. The shutter writes the JPEG to a temp file, and the selected
 * material is passed to StickerManager before leaving for the editor or the album. The activity
 * listens to AlbumChooserManager from onCreate until onDestroy, and a publish request finishes it.
 */
package com.drarario.daily.ui.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.api.model.Material;
import com.drarario.daily.api.model.Materials;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.camera.AlbumChooserManager;
import com.drarario.daily.logic.camera.CameraPaths;
import com.drarario.daily.logic.camera.ImageProcessor;
import com.drarario.daily.logic.camera.StickerManager;
import com.drarario.daily.logic.camera.model.PhotoItem;
import com.drarario.daily.ui.material.MaterialAdapter;
import com.drarario.daily.view.CameraToolTitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 拍照：相机预览（闪光灯、镜头、滤镜），拍下的照片或相册里的照片进入编辑页。
 * 链接带来的素材（param_extra_materials）列在下方，选中的一个（默认第一个）交给编辑页；
 * 链接带来的背景图（ImageProcessor 的原图）叠在预览上，只用这一次。发布开始后关闭。
 */
public class CameraActivity extends BaseFragmentActivity implements CameraToolTitleBar.ToolClickListener,
        AlbumChooserManager.PublishListener, View.OnClickListener {

    static final String TAG = CameraActivity.class.getSimpleName();

    /**
     * These arrays are cycled by flashIndex and effectIndex. Flash goes off, auto, on and back to
     * off, and the effect goes none, mono, sepia and back to none.
     */
    private static final String[] FLASH_MODES = { Camera.Parameters.FLASH_MODE_OFF,
            Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_ON };
    private static final String[] COLOR_EFFECTS = { Camera.Parameters.EFFECT_NONE,
            Camera.Parameters.EFFECT_MONO, Camera.Parameters.EFFECT_SEPIA };

    /**
     * This is null whenever no camera is open. Both a failed open and releaseCamera set it back to
     * null.
     */
    Camera camera;
    int cameraId = 0;
    int flashIndex = 0;
    int effectIndex = 0;
    /**
     * True from a shutter press until the picture arrives or the camera is released. A second
     * takePicture is blocked while it is set.
     */
    boolean takingPicture;
    /**
     * Set by CameraSurfaceCallback, and null while there is no surface.
     */
    SurfaceHolder surfaceHolder;

    Materials materials;
    Material selectedMaterial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With no extras, materials stays null and the materials grid is hidden below.
            materials = (Materials) extras.getSerializable("param_extra_materials");
        }

        CameraToolTitleBar toolBar = (CameraToolTitleBar) findViewById(R.id.camera_tool_bar);
        toolBar.setTitle(getString(R.string.s_camera_title));
        // The lens button is enabled only when the device has more than one camera.
        toolBar.setButtonEnable(true, true, Camera.getNumberOfCameras() > 1, true);
        toolBar.setOnToolClickListener(this);

        SurfaceView preview = (SurfaceView) findViewById(R.id.camera_preview);
        // The preview cannot start before the surface exists. The callback stores the holder and
        // then tries to start the preview.
        preview.getHolder().addCallback(new CameraSurfaceCallback(this));

        Bitmap background = ImageProcessor.getInstance().getOriginBitmap();
        // 背景图只属于这一次打开，之后没有背景的打开不再带着它
        ImageProcessor.getInstance().setOriginBitmap(null);
        if (background != null) {
            ImageView backgroundView = (ImageView) findViewById(R.id.camera_background);
            backgroundView.setImageBitmap(background);
            backgroundView.setVisibility(View.VISIBLE);
        }

        GridView materialsView = (GridView) findViewById(R.id.camera_materials);
        MaterialAdapter adapter = new MaterialAdapter(this);
        adapter.setMaterials(materials);
        materialsView.setAdapter(adapter);
        materialsView.setOnItemClickListener(new CameraMaterialClickListener(this));
        // By default the first material is selected and checked. With no materials the grid is
        // hidden and selectedMaterial stays null, which is then what StickerManager receives.
        if (materials != null && !materials.isEmpty()) {
            selectedMaterial = materials.get(0);
            materialsView.setItemChecked(0, true);
        } else {
            materialsView.setVisibility(View.GONE);
        }

        findViewById(R.id.camera_shutter).setOnClickListener(this);
        findViewById(R.id.camera_album).setOnClickListener(this);
        // Registered here and removed in onDestroy.
        AlbumChooserManager.getInstance().addListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is opened on every resume and released on every pause, so it is held only
        // while the activity is in the foreground.
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        AlbumChooserManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    void openCamera() {
        // A camera that is already open is left as it is, so calling this twice never opens it
        // twice.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open throws a RuntimeException when the camera is busy or missing, and the
            // catch below handles it.
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            // The current flash and effect indices are applied again, so the user's choices
            // survive a pause and resume or a lens switch.
            parameters.setFlashMode(FLASH_MODES[flashIndex]);
            parameters.setColorEffect(COLOR_EFFECTS[effectIndex]);
            camera.setParameters(parameters);
            startPreview();
        } catch (RuntimeException e) {
            Logger.e(TAG, "open camera failed: " + e);
            // A camera that opened but failed later in the setup is released, so it is not left
            // held.
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
    }

    void startPreview() {
        // This needs both a camera and a surface, so whichever of openCamera and surfaceCreated
        // runs second is the one that starts the preview.
        if (camera == null || surfaceHolder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            Logger.e(TAG, "preview failed: " + e);
        }
    }

    void releaseCamera() {
        // Cleared here, so a shot cut off by onPause cannot leave the shutter blocked.
        takingPicture = false;
        if (camera != null) {
            // The preview is stopped before release, and then the field is set to null.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.camera_shutter) {
            if (camera == null) {
                ToastHelper.showToast(R.string.s_dialog_image_create_failed);
                return;
            }
            // A second press while a shot is in progress is ignored.
            if (takingPicture) {
                return;
            }
            takingPicture = true;
            // Only the JPEG callback is given; the shutter and raw callbacks are null.
            camera.takePicture(null, null, new CameraPictureCallback(this));
        } else if (v.getId() == R.id.camera_album) {
            // The chosen material is passed to StickerManager before the album opens, just as it
            // is for a shot photo.
            StickerManager.getInstance().setMaterial(selectedMaterial);
            AppNavigator.openAlbumList(this);
        }
    }

    /**
     * 拍下的JPEG存为文件，交给编辑流程（先裁剪）
     */
    void onPictureTaken(byte[] data) {
        // The flag is cleared first, so the shutter works again even if the steps below fail.
        takingPicture = false;
        // The file name holds the current time in milliseconds, so shots taken one after another
        // get different names.
        File file = new File(CameraPaths.getTempDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        // The checks short-circuit, so the file is written only once the data is non-empty and
        // decodes as an image.
        if (data == null || data.length == 0 || !isImage(data) || !write(file, data)) {
            ToastHelper.showToast(R.string.s_dialog_image_create_failed);
            // Android stops the preview after takePicture, so on failure it is started again to
            // keep the screen live.
            startPreview();
            return;
        }
        StickerManager.getInstance().setMaterial(selectedMaterial);
        AppNavigator.processPhotoItemImmediate(this, new PhotoItem(file.getPath()), true);
    }

    private static boolean isImage(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the image header and makes no bitmap. A failed decode
        // leaves the width and height at -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    private static boolean write(File file, byte[] data) {
        try {
            // The stream is closed in finally even when write throws, and any IOException makes
            // this return false.
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            Logger.e(TAG, "save picture failed: " + e);
            return false;
        }
    }

    @Override
    public void onToggleFilterClick(View v) {
        // Example: effectIndex 2 (sepia) becomes (2 + 1) % 3 = 0 (none).
        effectIndex = (effectIndex + 1) % COLOR_EFFECTS.length;
        setParameter(false);
    }

    @Override
    public void onFlashLightClick(View v) {
        flashIndex = (flashIndex + 1) % FLASH_MODES.length;
        setParameter(true);
    }

    /**
     * The index has already changed by the time this runs. With no camera nothing is applied now,
     * and openCamera applies the current index on the next open.
     */
    private void setParameter(boolean flash) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> supported = flash ? parameters.getSupportedFlashModes() : parameters.getSupportedColorEffects();
        String value = flash ? FLASH_MODES[flashIndex] : COLOR_EFFECTS[effectIndex];
        // A null supported list is taken as no limit. A value missing from a non-null list is not
        // applied.
        if (supported == null || supported.contains(value)) {
            if (flash) {
                parameters.setFlashMode(value);
            } else {
                parameters.setColorEffect(value);
            }
            camera.setParameters(parameters);
        }
    }

    @Override
    public void onLensClick(View v) {
        // The current camera is released before another one is opened. Math.max keeps the modulo
        // from dividing by zero when no camera is reported, and with 2 cameras id 1 becomes 0.
        releaseCamera();
        cameraId = (cameraId + 1) % Math.max(1, Camera.getNumberOfCameras());
        openCamera();
    }

    @Override
    public void onBackClick(View v) {
        finishWithAnimation();
    }

    @Override
    public void onImageChooseFinished(String path) {
    }

    @Override
    public void onPublishRequest(String path, Configuration configuration) {
        // Once a publish starts the screen closes, because the editor has taken over.
        finish();
    }

    @Override
    public void onPublishFinished(String path, Configuration configuration) {
    }
}
