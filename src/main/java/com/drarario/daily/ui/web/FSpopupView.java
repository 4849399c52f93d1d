/*
 * Popup view that holds a HybridWebView and a close button. setUrl posts the address to its
 * handler as a load message. The web client routes each navigation: it consumes non-http links
 * that lack the internal prefix, lets the JS bridge take what it can, sends unhandled
 * internal-prefix links to the listener's onNativeAppRequest, and posts other unhandled links back
 * to the handler. onRelease destroys the web view, clears the handler and close button, and drops
 * the context references, leaving mWebView and mHandler null.
 */
package com.drarario.daily.ui.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drarario.daily.R;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.dialog.StringUtils;
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.logic.image.display.DisplayOptions;

public class FSpopupView extends RelativeLayout {
    /**
     * onNativeAppRequest receives internal-prefix links that the JS bridge did not handle.
     */
    public static interface UserOperatorListener {
        public void onClose();
        public void onNativeAppRequest(final String url);
    }

    private static final String TAG = FSpopupView.class.getSimpleName();

    /**
     * The what-code for load messages, sent both by setUrl and by the web client.
     */
    private static final int MSG_PAGE_LOAD_URL = 2;

    private Context mContext;
    /**
     * Set only when the context is an Activity and null otherwise, and passed as it is to the web
     * and chrome clients.
     */
    private Activity mActivity;
    private ImageView mClose;
    HybridWebView mWebView;
    private ImageLoader2.DisplayConfig mDisplayConfig = new ImageLoader2.DisplayConfig();
    private DisplayOptions options;
    /**
     * Created in each constructor before initView runs. onRelease clears its pending messages and
     * then nulls it.
     */
    private Handler mHandler;
    /**
     * Last address given to setUrl, stored even when it is empty.
     */
    String mUrl;
    UserOperatorListener mOnUserOperatorListener;

    /**
     * The three constructors repeat the same setup so the view works both when built in code and
     * when inflated from XML.
     */
    public FSpopupView(Context context) {
        super(context);
        this.options = new DisplayOptions.DisplayOptionsBuilder().showImageOnLoading(R.drawable.avatar_default_170)
                .showImageOnFail(R.drawable.avatar_default_170).build();
        this.mHandler = new FSpopupViewHandler(this);
        if (context instanceof Activity) {
            this.mActivity = (Activity) context;
        }
        this.mContext = context;
        initView();
    }

    public FSpopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.options = new DisplayOptions.DisplayOptionsBuilder().showImageOnLoading(R.drawable.avatar_default_170)
                .showImageOnFail(R.drawable.avatar_default_170).build();
        this.mHandler = new FSpopupViewHandler(this);
        if (context instanceof Activity) {
            this.mActivity = (Activity) context;
        }
        this.mContext = context;
        this.initView();
    }

    public FSpopupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.options = new DisplayOptions.DisplayOptionsBuilder().showImageOnLoading(R.drawable.avatar_default_170)
                .showImageOnFail(R.drawable.avatar_default_170).build();
        this.mHandler = new FSpopupViewHandler(this);
        if (context instanceof Activity) {
            this.mActivity = (Activity) context;
        }
        this.mContext = context;
        this.initView();
    }

    protected void initView() {
        // attachToRoot is true, so the layout's views become children of this view and the lookups
        // below search them.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_web_webview, this, true);
        mWebView = (HybridWebView) view.findViewById(R.id.webview);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setSupportMultipleWindows(false);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.setWebViewClient(new PopupWebViewClient(mActivity));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        BaseWebChromeClient webChromeClient = new BaseWebChromeClient(mActivity);
        webChromeClient.setOnTitleReceivedListener(new PopupTitleListener(this));
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setOnTouchListener(new PopupTouchListener(this));
        // Before KitKat, images are held back while the page loads and switched on in
        // onPageFinished.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mWebView.getSettings().setLoadsImagesAutomatically(false);
        }
        mWebView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

        mClose = (ImageView) view.findViewById(R.id.close);
        mClose.setOnClickListener(new PopupClickListener(this));
    }

    /**
     * The request is dropped when no listener has been set.
     */
    private void doInvokeNativeApp(final String url) {
        if (mOnUserOperatorListener != null) {
            mOnUserOperatorListener.onNativeAppRequest(url);
        }
    }

    public void setUrl(String url) {
        this.mUrl = url;
        // A null or empty address is still stored, but it is not loaded.
        if (this.mUrl == null || this.mUrl.length() == 0) {
            return;
        }
        // Loading is queued as a handler message rather than done inline.
        Message msg = mHandler.obtainMessage(MSG_PAGE_LOAD_URL, mUrl);
        mHandler.sendMessage(msg);
    }

    final void loadUrl(final String url) {
        if (StringUtils.isEmpty(url)) {
        }
        mWebView.loadUrl(url);
    }

    public void onRelease() {
        if (mWebView != null) {
            // Any Throwable from the web view teardown is caught and printed, so the handler,
            // button and context cleanup below still runs.
            try {
                mWebView.stopLoading();
                mWebView.clearView();
                mWebView.freeMemory();
                mWebView.destroy();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            mWebView = null;
        }
        if (mHandler != null) {
            // Passing null removes every pending callback and message, including queued URL loads.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mClose != null) {
            mClose.setOnClickListener(null);
            mClose = null;
        }
        removeAllViews();

        mContext = null;
        mActivity = null;
    }

    public void setOnUserOperatorListener(UserOperatorListener listener) {
        mOnUserOperatorListener = listener;
    }

    private class PopupWebViewClient extends BaseWebViewClient {

        public PopupWebViewClient(Activity activity) {
            super(activity);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true consumes the navigation; the web view loads the URL itself only when
            // false is returned.
            boolean result = true;
            Logger.debug(TAG, "shouldOverrideUrlLoading url : " + url);
            // Example: a mailto: link neither starts with http nor has the internal prefix, so it
            // is logged and consumed without loading. An empty URL skips this branch and goes to
            // the bridge.
            if (!StringUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("nativeapp://app.example?")) {
                // 如果不是http或内部协议的地址， 那么这里先不处理
                Log.d(TAG, TAG + ".shouldOverrideUrlLoading not supported.");
            } else {
                // When the bridge handles the URL, result becomes false and the web view goes on
                // to load it. When the bridge does not, result stays true and the URL is
                // dispatched below.
                result = !JsBridge.handleUrl(activityRef, view, url);
                if (result) {
                    // js-bridge没有处理
                    if (url.startsWith("nativeapp://app.example?")) {
                        doInvokeNativeApp(url);
                    } else {
                        // Other unhandled http URLs are queued through the handler instead of
                        // being left for the web view to load.
                        Message msg = mHandler.obtainMessage(MSG_PAGE_LOAD_URL, url);
                        mHandler.sendMessage(msg);
                    }
                }
            }
            return result;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.debug(TAG, "onPageFinished ");
            // mWebView is null after onRelease, and the check keeps this callback from touching it
            // then.
            if (mWebView != null && !mWebView.getSettings().getLoadsImagesAutomatically()) {
                mWebView.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            StringBuilder msg = new StringBuilder();
            msg.append("[errorCode = ").append(errorCode).append("]\n");
            msg.append("[desc = ").append(description).append("]\n");
            msg.append("[failingUrl = ").append(failingUrl).append("]");
            Logger.debug(TAG, "onReceivedError : " + msg.toString());
        }
    }

}
