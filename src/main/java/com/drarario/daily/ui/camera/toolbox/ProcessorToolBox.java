/*
 * Builds the editor's material bar. On attach it subscribes to download events and asks the server
 * for its package groups, which ToolBoxPackageSetsCallback flattens and passes to
 * onRecommendPackagesLoaded. After that the downloaded packages are read, then shown alone or
 * merged with the recommended list through RecommendMerger. ProcessorToolMaterial holds the grid's
 * items, and ToolBoxItemClickListener sends taps to the registered select listener. Every attach
 * starts a new fetch, and the download listener is removed on detach.
 */
package com.drarario.daily.ui.camera.toolbox;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.R;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Material;
import com.drarario.daily.api.model.MaterialPackages;
import com.drarario.daily.logic.camera.ImageProcessor;
import com.drarario.daily.logic.camera.OfflinePackageManager;
import com.drarario.daily.logic.download.material.MaterialDownloadManager;
import com.drarario.daily.logic.user.UserManager;

/**
 * 编辑页下方的素材工具栏：服务端推荐的素材包与已下载的素材包合并后，列出其中的相框和贴纸，
 * 点选交给编辑页；有素材包下载完成时重新合并。“更多素材”打开贴纸中心。
 */
public class ProcessorToolBox extends LinearLayout implements View.OnClickListener {

    static final String TAG = ProcessorToolBox.class.getSimpleName();

    /**
     * 选中工具栏里的一个素材
     */
    public interface MaterialSelectListener {
        void onMaterialSelected(Material material);
    }

    ProcessorToolMaterial mProcessorToolMaterial;
    /** 服务端的素材包（推荐） */
    MaterialPackages recommendPackages = new MaterialPackages();
    MaterialSelectListener mMaterialSelectListener;
    private ToolBoxDownloadListener mDownloadListener = new ToolBoxDownloadListener(this);

    public ProcessorToolBox(Context context) {
        super(context);
        initViews();
    }

    public ProcessorToolBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_processor_tool_box, this, true);
        GridView gridView = (GridView) view.findViewById(R.id.toolbox_materials);
        // Each grid column is as wide as the image processor's bottom height, so cells match that
        // bar.
        gridView.setColumnWidth(ImageProcessor.getInstance().getBottomHeight());
        mProcessorToolMaterial = new ProcessorToolMaterial(getContext());
        gridView.setAdapter(mProcessorToolMaterial.adapter);
        // The click listener finds the material by position in mProcessorToolMaterial.materials,
        // so that list and the adapter's items must stay in the same order.
        gridView.setOnItemClickListener(new ToolBoxItemClickListener(this));
        view.findViewById(R.id.toolbox_more).setOnClickListener(this);
    }

    public void setMaterialSelectListener(MaterialSelectListener listener) {
        this.mMaterialSelectListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with removeListener in onDetachedFromWindow, so the singleton download manager
        // stops calling this view once it leaves the window.
        MaterialDownloadManager.getInstance().addListener(mDownloadListener);
        ApiClient.fetchPackageSets(UserManager.getInstance().getSessionToken(), new ToolBoxPackageSetsCallback(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MaterialDownloadManager.getInstance().removeListener(mDownloadListener);
    }

    /**
     * 推荐的素材包已取到（失败时为空）：先显示它们，再把已下载的合并进来
     */
    void onRecommendPackagesLoaded(MaterialPackages packages) {
        // The list is stored even when empty, because notifyOfflineMaterialPackagesOnComplete uses
        // it to choose between showing the downloaded packages alone and merging them.
        recommendPackages = packages;
        // An empty recommendation list shows nothing yet, so the grid keeps its current items
        // until the downloaded packages arrive.
        if (!packages.isEmpty()) {
            mProcessorToolMaterial.setMaterialPackages(packages);
        }
        // The downloaded packages are read only after recommendPackages has been set, so the merge
        // works on the list that was just loaded.
        OfflinePackageManager.getInstance().loadOfflinePackages(new OfflinePackagesRefresher(mDownloadListener));
    }

    /**
     * 已下载的素材包读取完成
     */
    void notifyOfflineMaterialPackagesOnComplete(MaterialPackages packages) {
        if (recommendPackages.isEmpty()) {
            // With no recommendations the downloaded packages are shown as they are. A null result
            // becomes an empty list, which setMaterialPackages can iterate.
            mProcessorToolMaterial.setMaterialPackages(packages != null ? packages : new MaterialPackages());
        } else {
            new RecommendMerger(this, recommendPackages).onPackagesLoaded(packages);
        }
    }

    @Override
    public void onClick(View v) {
        // Opening the sticker center needs an Activity, so with any other context the tap does
        // nothing.
        if (getContext() instanceof Activity) {
            AppNavigator.openStickerCenter((Activity) getContext());
        }
    }
}
