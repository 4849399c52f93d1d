/*
 * Screen that receives share parameters through intent extras, builds a QQ share Bundle from them
 * and posts the share call to the SDK's main-thread handler through QQShareRunnable. The result
 * comes back through onActivityResult, which forwards it to the SDK so that QQShareListener can
 * toast the outcome and finish the activity. onDestroy releases the SDK object taken from
 * ShareManager.
 */
package com.drarario.daily.logic.share.qq;

import android.content.Intent;
import android.os.Bundle;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;
import com.drarario.daily.logic.share.ShareManager;
import com.tencent.connect.share.QQShare;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QQShareActivity extends BaseFragmentActivity {

	/**
	 * Extra keys that the launching code sets; onCreate reads all five of them.
	 */
	public static final String EXTRA_SHARE_TYPE = "qq_share_type";

	public static final String EXTRA_TITLE = "qq_share_title";

	public static final String EXTRA_SUMMARY = "qq_share_summary";

	public static final String EXTRA_IMAGE_URL = "qq_share_image_url";

	public static final String EXTRA_TARGET_URL = "qq_share_target_url";

	static final String TAG = QQShareActivity.class.getSimpleName();

	/**
	 * Bit flags sent as SHARE_TO_QQ_EXT_INT, and tested in prepareShare against the qzone flags to
	 * pick a hint toast.
	 */
	private int shareFlags = 0;

	/**
	 * Package-visible so that QQShareListener can read it.
	 */
	int shareType = QQShare.SHARE_TO_QQ_TYPE_DEFAULT;

	private String title = "";
	private String targetUrl = "";
	private String summary = "";
	private String imageUrl = "";

	/**
	 * tencent and uiListener are package-visible because QQShareRunnable reads them to make the
	 * share call.
	 */
	Tencent tencent;

	IUiListener uiListener = new QQShareListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_share_empty);

		tencent = ShareManager.getInstance().getTencent();
		Bundle extras = getIntent().getExtras();
		// A missing int extra reads as 0, and missing string extras come back as null, replacing
		// the fields' empty defaults.
		shareType = extras.getInt(EXTRA_SHARE_TYPE);
		title = extras.getString(EXTRA_TITLE);
		summary = extras.getString(EXTRA_SUMMARY);
		imageUrl = extras.getString(EXTRA_IMAGE_URL);
		targetUrl = extras.getString(EXTRA_TARGET_URL);

		prepareShare();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Forwarding the result lets the SDK call uiListener's onComplete, onCancel or
			// onError. If this throws, the exception is only printed and nothing finishes the
			// activity.
			Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void postShareOnMainThread(final Bundle params) {
		ThreadManager.getMainHandler().post(new QQShareRunnable(this, params));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tencent != null) {
			tencent.releaseResource();
		}
	}

	public void prepareShare() {
		Bundle params = new Bundle();

		// Image shares carry only the local path set below; other types also carry the title,
		// target URL and summary.
		if (shareType != QQShare.SHARE_TO_QQ_TYPE_IMAGE) {
			params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
			params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
			params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
		}

		// The image goes under the local-path key for image shares and under the remote URL key
		// for every other type.
		if (shareType == QQShare.SHARE_TO_QQ_TYPE_IMAGE) {
			params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imageUrl);
		} else {
			params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
		}

		params.putString(shareType == QQShare.SHARE_TO_QQ_TYPE_IMAGE ? QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL : QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);

		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.app_name));
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, shareType);
		params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, shareFlags);

		if (shareType == QQShare.SHARE_TO_QQ_TYPE_AUDIO) {
			params.putString(QQShare.SHARE_TO_QQ_AUDIO_URL, "");
		}
		if ((shareFlags & QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN) != 0) {
			showToast("在好友选择列表会自动打开分享到qzone的弹窗~~~");
		} else if ((shareFlags & QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE) != 0) {
			showToast("在好友选择列表隐藏了qzone分享选项~~~");
		}

		// The share is posted to the main handler instead of running here, so it runs only after
		// onCreate has returned.
		postShareOnMainThread(params);
	}

	final void finishShare() {
		finishWithAnimation();
	}

}
