/*
 * Shares text, an image or a GIF to WeChat from a blank relay screen. onCreate copies the extras
 * into package-visible fields and starts the matching share task through BackgroundRunner, or
 * posts a DelayedShareTask for any other content type. sendMessage is the package-visible step
 * that builds the request, chooses chat or timeline, sends through the API client from WeChatAuth
 * and hands the outcome to a ShareFinishTask. scaleBitmap, compressForShare and compressToThumb
 * shrink bitmaps by size and by JPEG quality.
 */
package com.drarario.daily.logic.share.wechat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;
import com.drarario.daily.logic.auth.wechat.WeChatAuth;
import com.drarario.daily.logic.task.BackgroundRunner;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class WeChatShareActivity extends BaseFragmentActivity {

	// IWXAPI 是第三方app和微信通信的openapi接口
	IWXAPI api;
	
	// 分享类型
	public static final int TYPE_TEXT = 1;
	public static final int TYPE_IMAGE = 2;
	public static final int TYPE_GIF = 3;
	
	public static final String EXTRA_SHARE_TYPE = "wechat_share_type";
	public static final String EXTRA_CONTENT_TYPE = "wechat_share_content_type";
	public static final String EXTRA_TITLE = "wechat_share_title";
	public static final String EXTRA_SUMMARY = "wechat_share_summary";
	public static final String EXTRA_IMAGE_URL = "wechat_share_image_url";
	public static final String EXTRA_GIF_IMAGE_PATH = "wechat_share_gif_image_path";
	public static final String EXTRA_TARGET_URL = "wechat_share_target_url";
	
	private static final int THUMB_SIZE = 150;
	/**
	 * Lowest getWXAppSupportAPI() value for which isTimelineSupported returns true.
	 */
	private static final int TIMELINE_SUPPORT_VERSION = 0x21020001;
	
	private int shareScene = 0;
	
	private int contentType;
	
	boolean toTimeline = false;
	String title = "";
	String targetUrl = "";
	String summary = "";
	String imageUrl = "";
	String gifImagePath = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_empty);
		
        api = WeChatAuth.getInstance().getApi();
        
		// 传递分享的需要信息
		Bundle extras = getIntent().getExtras();
		// A missing boolean reads as false, which means a chat, and a missing content type reads
		// as 0, which takes the default branch.
		toTimeline = extras.getBoolean(EXTRA_SHARE_TYPE);
		contentType = extras.getInt(EXTRA_CONTENT_TYPE);
		imageUrl = extras.getString(EXTRA_IMAGE_URL);
		gifImagePath = extras.getString(EXTRA_GIF_IMAGE_PATH);
		title = extras.getString(EXTRA_TITLE);
		summary = extras.getString(EXTRA_SUMMARY);
		targetUrl = extras.getString(EXTRA_TARGET_URL);
		
		switch(contentType) {
		case TYPE_TEXT:
			shareText();
			break;
		case TYPE_IMAGE:
			shareImage();
			break;
		case TYPE_GIF:
			shareGif();
			break;
		default:
			// Any other content type, including 0 from a missing extra, posts a delayed task on
			// the main looper instead of a background one.
			shareDefault();
			break;
		}
		
	}
	
	/**
	 * 分享文本
	 */
	private void shareText() {
		BackgroundRunner.execute(new TextShareTask(this));
    }
	
	/**
	 * 分享网页
	 */
	final void shareWebpage() {
		BackgroundRunner.execute(new WebpageShareTask(this));
    }
	
	/**
	 * 分享音乐
	 */
	private void shareMusic() {
		BackgroundRunner.execute(new MusicShareTask(this));
    }
	
	/**
	 * 分享视频
	 */
	private void shareVideo() {
		BackgroundRunner.execute(new VideoShareTask(this));
    }
	
	/**
	 * 分享图片
	 */
	private void shareImage() {
		BackgroundRunner.execute(new ImageShareTask(this));
    }
	
	/**
	 * 分享gif
	 */
	private void shareGif() {
		BackgroundRunner.execute(new GifShareTask(this));
	}
	
    public Bitmap scaleBitmap(Bitmap origin) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        // Scales each side independently to 99 pixels, so the aspect ratio is not kept: a 300×150
        // bitmap becomes 99×99.
        matrix.postScale((float)99 / width , (float)99 / height);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }
	
	@SuppressWarnings("unused")
	private Bitmap compressForShare(Bitmap image) {  
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
          
        // Size in whole kilobytes; only an encoding over 1024 KB is redone, once, at quality 50.
        int kb = baos.toByteArray().length / 1024;
        if ( kb > 1024) {
        	baos.reset();//重置一下
        	image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        } // if
        
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());  
        BitmapFactory.Options newOpts = new BitmapFactory.Options();  
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了  
        newOpts.inJustDecodeBounds = true;
        // Bounds-only decode: it returns no bitmap and only fills outWidth and outHeight for
        // choosing the sample size.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;  
        int h = newOpts.outHeight;  
        float hh = 800f;// 这里设置高度为800f  
        float ww = 480f;//这里设置宽度为480f  
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可  
        int be = 1;//be=1表示不缩放  
        // Example: 1920×1080 gives be = (int)(1920 / 480) = 4, and 1080×2400 gives (int)(2400 /
        // 800) = 3. A square image, or one within 480×800, keeps be = 1.
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放  
            be = (int) (newOpts.outWidth / ww);  
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放  
            be = (int) (newOpts.outHeight / hh);  
        }  
        // Keeps the sample size at least 1, the value that means no subsampling.
        if (be <= 0) be = 1;  
        newOpts.inSampleSize = be;//设置缩放比例  
        //重新读入图片，此时options.inJustDecodeBounds 设回false了  
        isBm = new ByteArrayInputStream(baos.toByteArray());  
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        // 压缩好比例大小后再进行质量压缩
        return compressToThumb(bitmap);
	}
	
	@SuppressWarnings("unused")
	private Bitmap compressToThumb(Bitmap image) {  
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
          
        // Qualities tried inside the loop are 100, 90, 80 and so on, each encode replacing the
        // last, until the result is at most 30 KB by integer division. For example, 31,000 bytes
        // reads as 30 and already stops the loop.
        int set = 100;
        int kb = baos.toByteArray().length / 1024;
        while (kb > 30) {
        	baos.reset();//重置一下
        	image.compress(Bitmap.CompressFormat.JPEG, set, baos);
        	set -= 10;
        	kb = baos.toByteArray().length / 1024;
        }  
        
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // Returns a bitmap decoded from the final JPEG bytes, so its pixels carry the compression
        // loss.
        return BitmapFactory.decodeStream(isBm, null, null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	final String appendTimestamp(String uri) {
		if (uri == null) {
			// With a null prefix the transaction is just the millisecond time. Otherwise the time
			// is appended with no separator, so "text" and 12345 give "text12345".
			return String.valueOf(System.currentTimeMillis());
		} // if
		return uri + System.currentTimeMillis();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	final void shareDefault() {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new DelayedShareTask(this), 100);
	}
	
	final boolean isTimelineSupported() {
		return api.getWXAppSupportAPI() >= TIMELINE_SUPPORT_VERSION;
	}

	/**
	 * Sends the message to the chat or, when asked and supported, to the timeline; the relay
	 * activity closes once WeChat has taken the request or refused it.
	 */
	final void sendMessage(WXMediaMessage message, String type) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = appendTimestamp(type);
		req.message = message;
		req.scene = toTimeline && isTimelineSupported() ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		// sendReq is reached only if WeChat is installed, so sent is false both when WeChat is
		// missing and when sendReq returns false.
		final boolean sent = api.isWXAppInstalled() && api.sendReq(req);
		// runOnUiThread makes the finishing task run on the main thread, whatever thread called
		// sendMessage.
		runOnUiThread(new ShareFinishTask(this, sent));
	}

}
