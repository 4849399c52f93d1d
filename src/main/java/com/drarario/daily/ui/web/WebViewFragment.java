/*
 * Shows a web page in a HybridWebView, optionally tied to a Post that adds an action bar, overlay
 * comments, a tooltip and a report or delete menu. onCreate reads the arguments, and
 * createContentView builds and configures the views. loadData starts the page by posting
 * MSG_OPEN_URL to the WebViewHandler, then requests post details and comments. PageWebViewClient
 * turns page events into handler messages, and pageState decides what updateLoadStatus shows.
 * Listeners registered in onViewCreated are removed in onDestroyView, which also cancels timeout
 * checks and destroys the WebView, leaving webView null.
 */
package com.drarario.daily.ui.web;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.drarario.daily.FSMain;
import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.AppNavigator;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.config.AppPreferences;
import com.drarario.daily.dialog.DialogUtils;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.dialog.NetworkUtils;
import com.drarario.daily.dialog.StringUtils;
import com.drarario.daily.dialog.TimeFormatter;
import com.drarario.daily.logic.analytics.UmengReporter;
import com.drarario.daily.logic.user.PostActionManager;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.LinkDispatcher;
import com.drarario.daily.ui.camera.Configuration;
import com.drarario.daily.ui.danmaku.v2.DanmakuLayout;
import com.drarario.daily.ui.danmaku.v2.DanmakuPresenter;
import com.drarario.daily.view.LoadStatusContainer;
import com.drarario.daily.view.OperateItemBar;

public class WebViewFragment extends SlidingBackFragment implements View.OnClickListener {
    private static final String TAG12 = "WebViewFragment";
    /**
     * Message codes for WebViewHandler. Here MSG_OPEN_URL carries the URL as obj and
     * MSG_TIMEOUT_CHECK carries the retry count in arg1. MSG_PAGE_FINISHED and MSG_REQUEST_REFRESH
     * are sent as empty messages.
     */
    private static final int MSG_PAGE_FINISHED = 1;
    private static final int MSG_OPEN_URL = 2;
    private static final int MSG_SHOW_ERROR = 3;
    private static final int MSG_RELOAD = 4;
    private static final int MSG_REQUEST_REFRESH = 5;
    private static final int MSG_TIMEOUT_CHECK = 6;
    private static final int MSG_STOP = 7;

    /**
     * Values of pageState. updateLoadStatus changes the status view only for STATE_SUCCESS and
     * STATE_ERROR.
     */
    private static final int STATE_NONE = -1;
    private static final int STATE_LOADING = 0;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_STOPPED = 2;
    private static final int STATE_ERROR = 3;

    private static final String BAIDU_YUN_SCHEME = "baiduyun://";

    /**
     * A MSG_TIMEOUT_CHECK arrives 15000 ms after each loadUrl call.
     */
    private static final int LOAD_TIMEOUT_MS = 15 * 1000;
    /**
     * Delay before the load-status runnable posted in createContentView runs.
     */
    private static final int POST_DELAY_MS = 500;

    private static final int HTTP_OK = 200;

    private String onlineUrl;

    private static final String JS_GET_ARTICLE_IMG = "javascript:function getArticleImg()"
            + "{ window.android.getArticleImg(); " + "}";

    /**
     * Argument keys for the bundle given to newInstance, most of them read back in onCreate.
     */
    public static final String KEY_SHOW_OPERATE_BAR = "web_show_operate_bar";
    public static final String KEY_ONLINE_URL = "web_online_url";
    public static final String KEY_ONLINE_TITLE = "web_online_title";
    public static final String KEY_SHARE_IMG_URL = "param_share_img_url";

    public static final String KEY_SHOW_MINIBAR = "param_show_minibar";
    public static final String KEY_H5_TYPE = "param_h5_type";

    public static final String KEY_HOTWORD_ID = "param_hotword_id";
    public static final String KEY_HOTWORD_TYPE = "param_hotword_type";

    private DanmakuLayout danmakuLayout;
    DanmakuPresenter danmakuController;

    private ViewGroup contentContainer;
    HybridWebView webView;
    private ViewGroup operateBarBox;
    private OperateItemBar operateItemBar;
    LoadStatusContainer loadStatusContainer;
    private View toolTipView;

    boolean isLoading;
    Post post;

    String postTitleCache;

    private int h5Type;

    int pageState = STATE_NONE;
    /**
     * Starts at HTTP_OK and is overwritten by onReceivedError. onPageFinished goes on only while
     * it still equals HTTP_OK.
     */
    int errorCode = HTTP_OK;
    /**
     * Incremented by every loadUrl call and sent along with that call's timeout check.
     */
    int retryCount = 0;
    String pageTitle = "";
    private String shareImgUrl = "";
    
    String hotwordIdCache = "";
    private String hotwordId = "";
    private String hotwordType = "";

    Handler handler = new WebViewHandler(this);
    private boolean showOperateBar = false;
    private final String ACTION_REFRESH = "refresh";
    private final String ACTION_STOP = "stop";

    public WebViewFragment() {
    }

    /**
     * onCreate reads the arguments without a null check, so the fragment needs a bundle set here
     * before it is created.
     */
    public static WebViewFragment newInstance(Bundle bundle) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
        // A null or empty URL skips the page load, but post details and comments are still
        // requested.
        if (onlineUrl != null && onlineUrl.length() != 0) {
            handler.sendMessage(handler.obtainMessage(MSG_OPEN_URL, onlineUrl));
        }
        loadPostDetail();
        loadDanmaku();
    }

    void loadUrl(final String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // The timeout message carries the new retryCount in arg1. For example, the third call
        // queues arg1 = 3 to arrive 15000 ms later. onDestroyView drops any that are still
        // pending.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_TIMEOUT_CHECK, ++retryCount, 0), LOAD_TIMEOUT_MS);
        webView.loadUrl(url);
        this.isLoading = true;
    }

    final void stopLoading() {
        webView.stopLoading();
        // Clears the flag set by loadUrl.
        isLoading = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleBar.setTitle(pageTitle);
        
        // The 'more' icon is shown only when a Post was passed in. Otherwise -1 is passed instead
        // of a drawable.
        boolean actionShare = post != null;
        titleBar.setRightImageRes(actionShare ? R.drawable.ic_more : -1);
        titleBar.setRightClickListener(new WebViewClickListener(this));

        // Passing false hides the tooltip at start without touching the stored date.
        updateToolTip(false);

        Logger.debug("WebViewFragment", "time waste onViewCreated: " + System.currentTimeMillis());
        // Both are removed in onDestroyView, so each view lifetime adds and removes them once.
        PostActionManager.getInstance().addListener(likeListener);
        LinkDispatcher.getInstance().addListener(popupListener);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        danmakuController.release();
        if (danmakuLayout != null) {
            recycleView(danmakuLayout);
            danmakuLayout = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showOperateBar = getArguments().getBoolean(WebViewFragment.KEY_SHOW_OPERATE_BAR);
        // A missing key leaves post null, which turns off the post-related actions in this class.
        post = (Post) getArguments().getSerializable("param_object_post");
        h5Type = getArguments().getInt(KEY_H5_TYPE);
        onlineUrl = getArguments().getString(KEY_ONLINE_URL);
        pageTitle = getArguments().getString(KEY_ONLINE_TITLE);
        shareImgUrl = getArguments().getString(KEY_SHARE_IMG_URL);
        hotwordId = getArguments().getString(KEY_HOTWORD_ID);
        hotwordType = getArguments().getString(KEY_HOTWORD_TYPE);
    }

    @Override
    public View createContentView(ViewGroup container, Bundle savedInstanceState) {
        super.createContentView(container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_web_webview, null);
        contentContainer = (ViewGroup) rootView;

        danmakuLayout = (DanmakuLayout) rootView.findViewById(R.id.danmakuView);
        danmakuController = new DanmakuPresenter(danmakuLayout);

        rootView.findViewById(R.id.toolTipBox).setOnTouchListener(new WebViewTouchListener(this));
        View toolTipLayout = rootView.findViewById(R.id.toolTipLayout);
        ((TextView) toolTipLayout.findViewById(R.id.msg)).setText(Html.fromHtml(buildToolTipHtml()));
        TextView positiveBtn = ((TextView) toolTipLayout.findViewById(R.id.positive));
        TextView negativeBtn = ((TextView) toolTipLayout.findViewById(R.id.negative));
        positiveBtn.setOnClickListener(new WebViewShareClickListener(this));
        negativeBtn.setOnClickListener(new WebViewHideClickListener(this));

        webView = (HybridWebView) rootView.findViewById(R.id.webview);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new PageWebViewClient(getActivity()));
        // JavaScript must stay enabled for the page's prompt() and alert() calls to reach
        // BaseWebChromeClient.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        BaseWebChromeClient webchrome = new BaseWebChromeClient(getActivity());
        webchrome.setOnTitleReceivedListener(new WebViewUrlListener(this));
        webView.setWebChromeClient(webchrome);
        webView.setOnTouchListener(new WebViewTouchHideListener(this));
        // Below KitKat, images are held back while the page loads and are switched on again in
        // onPageFinished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        webView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

        operateBarBox = (ViewGroup) rootView.findViewById(R.id.operateItemBarBox);
        operateItemBar = new OperateItemBar(context);
        // Every bar item is disabled first, and then share alone is enabled.
        operateItemBar.iconsize(3).enableAll(false);
        operateItemBar.enableShare(true).enableShareTitle(false, 4);
        operateItemBar.setOnOperateBarItemClickListener(operateBarListener);
        operateBarBox.addView(operateItemBar);
        if (showOperateBar) {
            operateBarBox.setVisibility(View.VISIBLE);
        } else {
            operateBarBox.setVisibility(View.GONE);
        }

        loadStatusContainer = (LoadStatusContainer) rootView.findViewById(R.id.loadstatus);
        loadStatusContainer.setOnRetryListener(new WebViewLoadRetryListener(this));
        // Runs 500 ms after the view is built, whatever the page's progress.
        loadStatusContainer.postDelayed(new WebViewLoadSuccessRunnable(this), POST_DELAY_MS);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        danmakuController.start();
        // With neither a URL nor a hotword id there is nothing to show, so the fragment leaves
        // through goBack.
        if (TextUtils.isEmpty(onlineUrl) && TextUtils.isEmpty(hotwordId)) {
            goBack();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        danmakuController.pause();
    }

    /**
     * Joins four font-tagged pieces, with %1$s taking the colour and %2$s the text. Three pieces
     * are grey #909090 and the number is #ff9673.
     */
    private String buildToolTipHtml() {
        final String tag = "<font color=\"%1$s\">%2$s</font>";
        final String strTipOne = "喜欢吗? 分享给朋友吧<br>";
        final String strTipTwo = "分享额外获得";
        final String strTipThree = "50";
        final String strTipFour = "经验";
        StringBuilder builder = new StringBuilder();

        builder.append(String.format(tag, "#909090", strTipOne));
        builder.append(String.format(tag, "#909090", strTipTwo));
        builder.append(String.format(tag, "#ff9673", strTipThree));
        builder.append(String.format(tag, "#909090", strTipFour));
        return builder.toString();
    }

    /**
     * With false the tooltip is just hidden and no date is stored.
     */
    void updateToolTip(boolean checkExperience) {
        if (checkExperience) {
            // show the tip at most once a day
            long last = AppPreferences.getInstance().getToolTipTime();
            long current = System.currentTimeMillis();
            String lastTime = TimeFormatter.formatTime(last, "yyyy-MM-dd");
            String currentTime = TimeFormatter.formatTime(current, "yyyy-MM-dd");
            // If the stored time and now give the same yyyy-MM-dd string, the method returns and
            // leaves visibility unchanged. Otherwise now is stored and the tooltip is shown.
            if (currentTime.equalsIgnoreCase(lastTime)) {
                return;
            }
            AppPreferences.getInstance().setToolTipTime(current);
        }
        contentContainer.findViewById(R.id.toolTipLayout).setVisibility(checkExperience ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // After onDestroyView webView is null, so the click falls back to the activity's back
        // press.
        if (webView == null) {
            getActivity().onBackPressed();
            return;
        }
        switch (v.getId()) {
            case R.id.back:
            case R.id.title:
                goBack();
                break;

            default:
                break;
        }
    }

    private void goBack2() {
        if (webView.canGoBack()) {
            Logger.debug(TAG12, "backward()");
            webView.goBack();
        }
    }
    
    @Override
    protected void onTitleDoubleClick() {
        super.onTitleDoubleClick();
        if (webView != null) {
            // Scrolls the page to its top on a title double-tap. This is skipped once the WebView
            // has been destroyed.
            webView.scrollTo(0, 0);
        }
    }

    private void goForward() {
        if (webView.canGoForward()) {
            Logger.debug(TAG12, "forward()");
            webView.goForward();
        }
    }

    final void requestRefresh() {
        handler.sendEmptyMessage(MSG_REQUEST_REFRESH);
    }

    private void requestStop() {
        handler.sendEmptyMessage(MSG_STOP);
    }

    final void onEmptyAction() {
    }

    public final class ActionCallback {
        ActionCallback() {
        }

        public void onAction() {
        }
    }

    final void updateLoadStatus() {
        // Other states leave the status view as it is. On error, the text is a generic load error
        // when the network is connected and the network error string when it is not.
        switch (pageState) {
            case STATE_SUCCESS:
                loadStatusContainer.onSuccess();
                Logger.debug("WebViewFragment", "time waste checkViewState: " + System.currentTimeMillis());
                break;

            case STATE_ERROR:
                if (isNetworkConnected()) {
                    loadStatusContainer.onError("加载出错");
                } else {
                    loadStatusContainer.onError(getString(R.string.network_error));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration done in onViewCreated.
        PostActionManager.getInstance().removeListener(likeListener);
        LinkDispatcher.getInstance().removeListener(popupListener);

        if (handler != null) {
            // Pending timeout checks are dropped because webView is set to null below.
            handler.removeMessages(MSG_TIMEOUT_CHECK);
        }

        if (webView != null) {
            try {
                // The view is detached from the container before it is destroyed. Any failure
                // during teardown is printed and ignored, and the field is nulled either way.
                contentContainer.removeView(webView);
                webView.clearView();
                webView.freeMemory();
                webView.destroy();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            webView = null;
        }

        if (loadStatusContainer != null) {
            loadStatusContainer.onRelease();
            loadStatusContainer = null;
        }

        if (toolTipView != null) {
            toolTipView.setOnTouchListener(null);
            toolTipView = null;
        }
    }

    private void loadDanmaku() {
        // Comments are requested only once the view is ready and a post exists.
        if (!viewReady)
            return;

        if (danmakuController != null) {
            if (post != null) {
                danmakuController.loadComments(TAG12, post, new WebViewCommentListener(this));
            }
        }
    }

    private void loadPostDetail() {
        if (post != null) {
            String sessionToken = UserManager.getInstance().getSessionToken();
            // Fetched with the current session token, and the result goes to WebViewPostListener.
            ApiClient.requestPost(sessionToken, post.id, new WebViewPostListener(this));
        }
    }

    final void refreshPostInfo() {
        if (post != null) {
            // Copies the like state, overlay-comment running state and like count from post into
            // the bar. It does nothing without a post.
            operateItemBar.setLike(post.isLiked());
            operateItemBar.setDanmaku(danmakuController.isRunning());
            operateItemBar.setLikeCount(post.likeCnt);
        }
    }

    /**
     * These listener fields are created with the fragment. popupListener and likeListener are
     * registered in onViewCreated, and operateBarListener is attached to the bar in
     * createContentView.
     */
    private LinkDispatcher.LinkListener popupListener = new WebViewTextListener(this);

    private OperateItemBar.BarItemClickListener operateBarListener = new WebViewOperateBarListener(this);

    private PostActionManager.EmptyPostActionListener likeListener = new WebViewLikeListener(this);

    void deletePost(long postId) {
        // A non-titled loading dialog is shown and then handed, together with this fragment, to
        // the request's WebViewDismissListener.
        final Dialog dialog = DialogUtils.showLoadingDialog(activity, "", false, true);
        dialog.show();
        PostActionManager.getInstance().requestPostRelated(postId, new WebViewDismissListener(this, dialog));
    }

    private int findFrIndex() {
        return onlineUrl.contains("?fr") ? onlineUrl.indexOf("?fr") : onlineUrl.indexOf("&fr");
    }

    private class PageWebViewClient extends BaseWebViewClient {
        public PageWebViewClient(Activity activity) {
            super(activity);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug(TAG12, "shouldOverrideUrlLoading url : " + url);

            // Returning true stops the WebView from loading the URL itself. Non-empty links that
            // start neither with http nor the app scheme are logged and dropped. Otherwise
            // JsBridge gets the first chance. If it declines, app-scheme links are dispatched and
            // other links go to the handler as MSG_OPEN_URL. If it accepts, false is returned and
            // the WebView loads the URL.
            boolean ret = true;

            if (!StringUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith(LinkDispatcher.SCHEME_PREFIX)) {
                // schemes such as mailto, tel or geo are not supported
                Log.d(TAG12, "WebViewFragment.shouldOverrideUrlLoading not supported.");
            } else if (!JsBridge.handleUrl(activityRef, view, url)) {
                if (url.startsWith(LinkDispatcher.SCHEME_PREFIX)) {
                    openDeepLink(url);
                } else {
                    handler.sendMessage(handler.obtainMessage(MSG_OPEN_URL, url));
                }
            } else {
                ret = false;
            }

            return ret;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The read event is reported on every page finish, including loads that failed.
            UmengReporter.onEvent("Action_Read");

            // Goes on only if no error code was recorded, the view is ready and the WebView still
            // exists. It then switches image loading back on if it was held back, and sends
            // MSG_PAGE_FINISHED.
            if (errorCode == HTTP_OK) {
                Logger.debug(TAG12, "onPageFinished ");

                if (viewReady) {
                    if (webView != null) {
                        if (!webView.getSettings().getLoadsImagesAutomatically()) {
                            webView.getSettings().setLoadsImagesAutomatically(true);
                        }
                        handler.sendEmptyMessage(MSG_PAGE_FINISHED);
                    }
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The code is stored on the fragment, where it blocks the finish handling in
            // onPageFinished. The description and failing URL are only logged.
            WebViewFragment.this.errorCode = errorCode;
            String err = "";
            err = err + "[errorCode = " + errorCode + "]";
            err = err + "\n[desc = " + description + "]";
            err = err + "\n[failingUrl = " + failingUrl + "]";
            Logger.debug(TAG12, "onReceivedError : " + err);
        }
    }

    private void openDeepLink(String url) {
        // Without a network a toast is shown and nothing is dispatched. Otherwise the link goes to
        // LinkDispatcher with the current post and a default configuration, but only while the
        // fragment has an activity.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastHelper.show(R.string.network_error);
            return;
        }
        if (activity != null) {
            Configuration configuration = AppNavigator.createDefaultConfiguration();
            LinkDispatcher.getInstance().dispatch(activity, url, post, configuration);
        }
    }

    final void doDanmakuClick() {
        Logger.debug(TAG12, "doDanmakuClick");

        if (post != null) {
        	// Toggles the overlay comments and passes a WebViewRefreshListener for this fragment.
        	// Without a post nothing happens.
        	danmakuController.toggle(new WebViewRefreshListener(this));
        }
    }

    final void doLikeClick() {
        Logger.debug(TAG12, "doLikeClick");

        if (post != null) {
            PostActionManager.getInstance().onPostLikeClicked(FSMain.getInstance(), post);
        }
    }

    final void doMoreClick() {
        Logger.debug(TAG12, "doMoreClick");

        if (post != null) {
            // The post's author gets the delete dialog, and anyone else gets the report dialog.
            if (UserManager.getInstance().isCurrentUser(post.authorId)) {
                DialogUtils.showDeleteDialog(FSMain.getInstance(), new WebViewMoreMenuListener(this));
            } else {
                DialogUtils.showReportDialog(activity, new WebViewSimpleMenuListener(this));
            }
        }
    }
}
