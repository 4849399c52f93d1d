/*
 * Reads the share fields from the intent, registers the Weibo API and hands the send to a
 * WebpageShareTask or ImageShareTask. Those tasks take their content from createWebpageObject or
 * createImageObject and send through the package-visible weiboApi field. Weibo's reply is fed to
 * handleWeiboResponse from onNewIntent, or from onCreate when the activity is recreated, and
 * onResponse turns it into a toast. The sendMessage path instead picks a multi-message or a
 * single-media request by mode and by the supported API level of the installed Weibo app.
 */
package com.drarario.daily.logic.share.sina;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.dialog.image.ImageLoader2;
import com.drarario.daily.logic.auth.sina.SinaAuth;
import com.drarario.daily.logic.image.display.AvatarImageLoader;
import com.drarario.daily.logic.share.ShareManager;
import com.drarario.daily.logic.task.BackgroundRunner;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.utils.Utility;

/**
 * Relay activity for Weibo: picks webpage or image content from the extras, sends it on a
 * background task, and finishes when the response arrives in onResponse().
 */
public class WBShareActivity extends BaseFragmentActivity implements IWeiboHandler.Response {

	/**
	 * Values of EXTRA_CONTENT_TYPE that onCreate dispatches on; any other value sends nothing.
	 */
	public static final int TYPE_WEBPAGE = 1;
	public static final int TYPE_IMAGE = 2;
	
	public static final String EXTRA_CONTENT_TYPE = "sina_share_content_type";
	public static final String EXTRA_TITLE = "sina_share_title";
	public static final String EXTRA_SUMMARY = "sina_share_summary";
	public static final String EXTRA_IMAGE_URL = "sina_share_image_url";
	public static final String EXTRA_TARGET_URL = "sina_share_target_url";
	public static final String EXTRA_SHARE_TYPE = "key_share_type";
	
	/**
	 * Values of EXTRA_SHARE_TYPE. MODE_SDK requires isWeiboAppSupportAPI() and sends plainly,
	 * while MODE_AUTH always sends a multi-message with AuthInfo, a stored token and a
	 * WBAuthListener.
	 */
	public static final int MODE_SDK = 1;
	public static final int MODE_AUTH = 2;

	private static final String TAG = WBShareActivity.class.getSimpleName();

	private static final int THUMB_SIZE = 150;

	/**
	 * Created and registered in onCreate. The share tasks read this field directly, so they must
	 * run only after onCreate has set it.
	 */
	IWeiboShareAPI weiboApi = null;

	private Button shareButton;

	private int shareType = MODE_SDK;
	private int contentType;

	private String title = "";
	private String summary = "";
	private String targetUrl = "";
	private String imageUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_empty);

		Bundle extras = getIntent().getExtras();
		// Read with getIntExtra, so a missing mode falls back to MODE_SDK. A missing content type
		// reads as 0 and matches no case below.
		shareType = getIntent().getIntExtra(EXTRA_SHARE_TYPE, MODE_SDK);
		contentType = extras.getInt(EXTRA_CONTENT_TYPE);
		imageUrl = extras.getString(EXTRA_IMAGE_URL);
		title = extras.getString(EXTRA_TITLE);
		summary = extras.getString(EXTRA_SUMMARY);
		targetUrl = extras.getString(EXTRA_TARGET_URL);
		weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");

		weiboApi.registerApp();
		
		// Activity 被重建时处理微博的回调
		if (savedInstanceState != null) {
			// Returning here keeps a recreated activity from starting a second share; only the
			// pending response is processed.
			weiboApi.handleWeiboResponse(this.getIntent(), this);
			return;
		} // if
		
		switch(contentType) {
		case TYPE_WEBPAGE:
			shareWebpage();
			break;
		case TYPE_IMAGE:
			shareImage();
			break;
		}
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		// Weibo delivers its share response through a new intent, which ends in onResponse() below.
		weiboApi.handleWeiboResponse(intent, this);
	}
	
	private void shareWebpage() {
		BackgroundRunner.execute(new WebpageShareTask(this));
	}
	
	private void shareImage() {
		BackgroundRunner.execute(new ImageShareTask(this));
	}
	
	@Override
	public void onResponse(com.sina.weibo.sdk.api.share.BaseResponse response) {
		// Codes other than 0, 1 and 2 show no toast, but every response still closes the activity.
		switch (response.errCode) {
		case 0://分享成功
			ShareManager.getInstance().onShareResult(true, TAG);
			ToastHelper.showToastText(this.getString(R.string.s_share_to_complete));
			break;
		case 1://分享取消
			ToastHelper.showToastText(this.getString(R.string.s_share_to_cancel));
			break;
		case 2://分享失败
			ToastHelper.showToastText(this.getString(R.string.s_share_to_fail));
            break;
		}
		this.finishShare();
	}

	private void sendMessage(boolean hasText, boolean hasImage, boolean hasWebpage,
			boolean hasMusic, boolean hasVideo, boolean hasVoice) {
		// In MODE_SDK, a supported level of 10351 or more takes the multi-message path, while
		// 10350 takes the single-media path and hasVoice is dropped. Any shareType other than the
		// two modes sends nothing.
		if (shareType == MODE_SDK) {
			if (weiboApi.isWeiboAppSupportAPI()) {
				final int supportApi = weiboApi.getWeiboAppSupportAPI();
				if (supportApi >= 10351) {
					sendMultiMessage(hasText, hasImage, hasWebpage, hasMusic, hasVideo, hasVoice);
				} else {
					sendSdkMessage(hasText, hasImage, hasWebpage, hasMusic, hasVideo);
				} 
			} else {
				// Shown when the installed Weibo app reports no API support; nothing is sent in
				// this case.
				Toast.makeText(WBShareActivity.this, "weibosdk_demo_not_support_api_hint",
						Toast.LENGTH_SHORT).show();
			} 
		} else if (shareType == MODE_AUTH) {
			sendMultiMessage(hasText, hasImage, hasWebpage, hasMusic, hasVideo, hasVoice);
		}
	}

	private void sendMultiMessage(boolean hasText, boolean hasImage, boolean hasWebpage,
			boolean hasMusic, boolean hasVideo, boolean hasVoice) {

		// 1. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		// Each flag fills its own slot of the multi-message, so text, image and webpage can travel
		// together.
		if (hasText) {
			weiboMessage.textObject = getTextObj();
		} 
		if (hasImage) {
			weiboMessage.imageObject = createImageObject();
		} 
		if (hasWebpage) {
			weiboMessage.mediaObject = createWebpageObject();
		} 

		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 3. 发送请求消息到微博
		if (shareType == MODE_SDK) {
			weiboApi.sendRequest(this, request);
		} else if (shareType == MODE_AUTH) {
			// Authorization mode: the request carries the app's AuthInfo, the token saved earlier
			// by WBAuthListener, and a new WBAuthListener that saves the token this send obtains.
			AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
					"http://app.example/api?f=callback",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			com.sina.weibo.sdk.auth.Oauth2AccessToken accessToken = SinaAuth.readAccessToken(getApplicationContext());
			String token = "";
			if (accessToken != null) {
				token = accessToken.getToken();
			} 
			weiboApi.sendRequest(this, request, authInfo, token, new WBAuthListener(this));
		} 
	}

	// 创建文本消息对象。
	private TextObject getTextObj() {
		TextObject textObject = new TextObject();
		textObject.text = "getTextObj-text";
		return textObject;
	}

	// 创建图片消息对象。
	final ImageObject createImageObject() {
		ImageObject imageObject = new ImageObject();
		imageObject.description = summary;

		// The bitmap loaded from imageUrl is written at quality 100 to a file in the share cache
		// directory and then recycled. The file is decoded again as the image data, so the
		// attached bitmap is a new decode.
		Bitmap cache = AvatarImageLoader.loadBitmap(imageUrl);
		try {
			String filename = ImageLoader2.createFilePath(ShareManager.getInstance().getCacheDir(), false, cache);
			if (cache != null) {
				filename = ImageLoader2.saveBitmap(filename, cache, 100);
				Logger.log(TAG, "shareImagePostToQQ: filename = " + filename);
			} // if
			// Recycling must come after saveBitmap, because the saved file is what the object
			// receives. A null load skips both the save and the recycle.
			if (cache != null) {
				if (!cache.isRecycled()) {
					cache.recycle();
				} // if
			} // if
			imageObject.setImageObject(BitmapFactory.decodeFile(filename));
		} catch (Exception e) {
			// On any failure the user sees the failure toast and the activity starts closing, yet
			// the object is still returned, possibly without image data.
			e.printStackTrace();
			Logger.log("stwx", "shareArticlePostToWeChat e = " + e.toString());
			ToastHelper.showToast(R.string.s_share_to_fail);
			this.finishShare();
		} // catch

		return imageObject;
	}

	// 创建网页消息对象。
	final WebpageObject createWebpageObject() {
		WebpageObject mediaObject = new WebpageObject();
		// A new GUID on every call, so each webpage object built here has its own identifier.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = title;
		mediaObject.description = summary;

		// 设置缩略图。
		mediaObject.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
		mediaObject.actionUrl = targetUrl;
		// The title serves both as the page title and as the default post text.
		mediaObject.defaultText = title;

		return mediaObject;
	}

	private void sendSdkMessage(boolean hasText, boolean hasImage, boolean hasWebpage, boolean hasMusic, boolean hasVideo) {

		// 1. 初始化微博的分享消息
		WeiboMessage weiboMessage = new WeiboMessage();
		// A WeiboMessage has a single media slot, so later flags overwrite earlier ones: with
		// hasText and hasWebpage both set, only the webpage is sent.
		if (hasText) {
			weiboMessage.mediaObject = getTextObj();
		}
		if (hasImage) {
			weiboMessage.mediaObject = createImageObject();
		}
		if (hasWebpage) {
			weiboMessage.mediaObject = createWebpageObject();
		}

		// 2. 初始化从第三方到微博的消息请求
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;

		// 3. 发送请求消息到微博
		weiboApi.sendRequest(this, request);
	}
	
	/**
	 * Called by onResponse and by the image failure path to close the relay with the base
	 * activity's animation.
	 */
	private void finishShare() {
		finishWithAnimation();
	}
	
}
