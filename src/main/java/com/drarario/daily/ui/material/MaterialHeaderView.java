/*
 * Header that shows a material package's cover, title and description, with a download button
 * whose label and state follow MaterialDownloadManager. setData binds a package and refreshes the
 * button. The view listens to the download manager only while attached to a window, through a
 * MaterialDownloadCallback that holds this view. isCurrentMaterialPackageCallback tells whether a
 * package is the one shown by comparing idUK without regard to case. Button clicks go to a
 * DownloadClickListener, and the operator listener is kept for classes in this package to call.
 */
package com.drarario.daily.ui.material;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.api.model.MaterialPackage;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.logic.image.display.DisplayOptions;
import com.drarario.daily.logic.download.material.MaterialDownloadManager;

public class MaterialHeaderView extends RelativeLayout {

    static final String TAG = MaterialHeaderView.class.getSimpleName();
    /**
     * Set to true in initView, which every constructor calls, so it is already true before
     * onFinishInflate runs.
     */
    boolean isFinishInflate = false;

    private Context mContext;
    private ImageView coverImageView;
    private TextView userNameTextView;
    private TextView fansTextView; // desc
    private ImageLoader2.DisplayConfig mDisplayConfig = new ImageLoader2.DisplayConfig();
    private DisplayOptions options = new DisplayOptions.Builder()
            .showImageOnLoading(R.drawable.cover_default_120)
            .showImageOnFail(R.drawable.cover_default_120).build();
    private TextView mDownloadText;
    MaterialPackage mMaterialDetail;
    private MaterialDownloadManager.DownloadListener mMaterialDownloadListener = new MaterialDownloadCallback(this);

    OnMaterialOperatorListener mOnMaterialOperatorListener;

    public MaterialHeaderView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public MaterialHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public MaterialHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        isFinishInflate = true;
		Logger.debug(TAG, "onFinishInflate isFinishInflate -> " + isFinishInflate);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.debug(TAG, "onAttachedToWindow");
        // Added on attach and removed on detach, so a header that is off screen keeps no
        // registration in the shared manager.
        MaterialDownloadManager.getInstance().addListener(mMaterialDownloadListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug(TAG, "onDetachedFromWindow");
        MaterialDownloadManager.getInstance().removeListener(mMaterialDownloadListener);
    }

    public void setData(MaterialPackage materialDetail) {
		// A null package is ignored; the previous content and mMaterialDetail stay as they were.
		if (materialDetail != null) {
			mMaterialDetail = materialDetail;
			userNameTextView.setText(materialDetail.title);
			fansTextView.setText(materialDetail.desc);

			// The same DisplayConfig object is reused on each call and overwritten field by field
			// before display.
			mDisplayConfig.type = 1;
			mDisplayConfig.tag = this.getClass().getName();
			mDisplayConfig.url = materialDetail.cover;
			mDisplayConfig.imageView = coverImageView;
			mDisplayConfig.options = options;
			ImageLoader2.display(getContext(), mDisplayConfig);

			refreshDownloadText();
		}
	}

	protected void initView() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.view_material_header, this, true);
		coverImageView = (ImageView) v.findViewById(R.id.cover);
		userNameTextView = (TextView) v.findViewById(R.id.name);
		fansTextView = (TextView) v.findViewById(R.id.desc);
		mDownloadText = (TextView) v.findViewById(R.id.download);
		mDownloadText.setOnClickListener(new DownloadClickListener(this));

		isFinishInflate = true;
		Logger.debug(TAG, "initView isFinishInflate -> " + isFinishInflate);
	}

	/**
	 * Three outcomes. Not downloaded shows the download label, enabled and visible. Downloaded
	 * with no update sets the downloaded label, but the view is then hidden, disabled and
	 * selected. Downloaded with an update shows the updated label, enabled and visible.
	 * mMaterialDetail is passed to the manager as it stands, which is null before setData.
	 */
	final void refreshDownloadText() {
		MaterialDownloadManager downloadManager = MaterialDownloadManager.getInstance();
		boolean visibility = true;
		if (downloadManager.isDownloaded(mMaterialDetail)) {
			setDownloadTitle(getResources().getString(R.string.s_material_downloaded));
			visibility = false;
			if (downloadManager.hasUpdate(mMaterialDetail)) {
				setDownloadTitle(getResources().getString(R.string.s_material_updated));
				visibility = true;
			}
		} else {
			setDownloadTitle(getResources().getString(R.string.s_material_download));
			visibility = true;
		}
		mDownloadText.setSelected(!visibility);
		mDownloadText.setEnabled(visibility);
		mDownloadText.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	final void setDownloadTitle(String title) {
		mDownloadText.setText(title);
	}

	final boolean isCurrentMaterialPackageCallback(MaterialPackage materialPackage) {
		// False before any package is bound; materialPackage must not be null, or reading its idUK
		// throws.
		return mMaterialDetail != null && mMaterialDetail.idUK.equalsIgnoreCase(materialPackage.idUK);
	}

	/**
	 * 设置监听
	 */
	public void setOnMaterialOperatorListener(OnMaterialOperatorListener l) {
		this.mOnMaterialOperatorListener = l;
	}

	/**
	 * 材质包操作事件的回调
	 */
	public interface OnMaterialOperatorListener {
		void onMaterialOperated(MaterialPackage materialPackage);
	}
}
