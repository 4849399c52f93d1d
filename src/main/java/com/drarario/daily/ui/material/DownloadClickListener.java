/*
 * Starts downloading the header view's current material detail, then tells the header's operator
 * listener which detail was acted on.
 */
package com.drarario.daily.ui.material;

import android.view.View;

import com.drarario.daily.logic.download.material.MaterialDownloadManager;

/**
 * 下载按钮：开始下载当前素材包（进度由 MaterialDownloadCallback 显示），并通知操作监听。
 */
class DownloadClickListener implements View.OnClickListener {
	final MaterialHeaderView view;

	DownloadClickListener(MaterialHeaderView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// A click before the header holds a detail does nothing; the operator listener is
		// optional.
		if (view.mMaterialDetail == null) {
			return;
		}
		MaterialDownloadManager.getInstance().download(view.mMaterialDetail);
		if (view.mOnMaterialOperatorListener != null) {
			view.mOnMaterialOperatorListener.onMaterialOperated(view.mMaterialDetail);
		}
	}
}
