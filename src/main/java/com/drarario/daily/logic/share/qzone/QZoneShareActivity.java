/*
 * Relays one share to QZone through the Tencent SDK. onCreate copies the share fields from the
 * intent extras, shareToQzone packs them into a parameter bundle, and a QZoneShareTask posted to
 * the SDK's main handler makes the call. The outcome reaches QZoneShareListener through
 * onActivityResult, and the listener closes the activity via finishShare. onDestroy then releases
 * the SDK resources.
 */
package com.drarario.daily.logic.share.qzone;

import android.content.Intent;
import android.os.Bundle;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;
import com.drarario.daily.logic.share.ShareManager;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QZoneShareActivity extends BaseFragmentActivity {

	public static final String EXTRA_SHARE_TYPE = "qzone_share_type";
	public static final String EXTRA_TITLE = "qzone_share_title";
	public static final String EXTRA_SUMMARY = "qzone_share_summary";
	public static final String EXTRA_IMAGE_URL = "qzone_share_image_url";
	public static final String EXTRA_TARGET_URL = "qzone_share_target_url";
	
	private int shareType = 1;
	private String title = "";
	private String targetUrl = "";
	private String summary = "";
	private String imageUrl = "";

	/**
	 * Shared client from ShareManager; QZoneShareTask reads this field at run time and skips the
	 * call while it is null.
	 */
	Tencent tencent;

	/**
	 * One listener instance receives both the direct share callbacks and the results replayed from
	 * onActivityResult.
	 */
	IUiListener listener = new QZoneShareListener(this);
	
	final static String TAG = QZoneShareActivity.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_empty);
		tencent = ShareManager.getInstance().getTencent();
		// Expects the launcher to supply extras. A missing string extra replaces the empty default
		// with null, and a missing share type reads as 0.
		Bundle extras = getIntent().getExtras();
		shareType = extras.getInt(EXTRA_SHARE_TYPE);
		title = extras.getString(EXTRA_TITLE);
		summary = extras.getString(EXTRA_SUMMARY);
		imageUrl = extras.getString(EXTRA_IMAGE_URL);
		targetUrl = extras.getString(EXTRA_TARGET_URL);
		shareToQzone();
	}

	public void shareToQzone() {
		final Bundle params = new Bundle();
		params.putInt("req_type", shareType);// 分享类型
		params.putString("title", title);// 标题
		params.putString("summary", summary);// 摘要

		if (shareType != 6) { // 类型 6 不带跳转链接
			params.putString("targetUrl", targetUrl);// 跳转链接
		}
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(imageUrl);
		params.putStringArrayList("imageUrl", imageUrls);// 图片链接

		// Posting rather than calling directly lets onCreate return before the SDK share starts.
		postShareTask(params);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tencent != null) {
			tencent.releaseResource();
		} // if
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			Tencent.onActivityResultData(requestCode, resultCode, data, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void postShareTask(final Bundle params) {
		ThreadManager.getMainHandler().post(new QZoneShareTask(this, params));
	}
	
	final void finishShare() {
		finishWithAnimation();
	}
	
}
