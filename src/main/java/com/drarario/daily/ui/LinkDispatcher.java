/*
 * Routes in-app link strings to screens and listeners. dispatch strips the scheme prefix, checks
 * that commands needing an argument have one after '#', and picks a handler by the command name
 * the uri starts with; the handlers that take an argument split on '#' again and read the second
 * piece. Most handlers navigate through AppNavigator or ActivityUtils. The picture browser and
 * material package commands first fetch data through ApiClient and finish in PostPicturesCallback
 * or MaterialPackageCallback, and the danmaku command is only passed to registered LinkListeners.
 * getInstance hands out one shared instance.
 */
package com.drarario.daily.ui;

import android.app.Activity;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.dialog.ActivityUtils;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.dialog.StringUtils;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.camera.Configuration;

import java.util.ArrayList;

public class LinkDispatcher {
    public static final String TAG = "FSLinkDispatcher";

    /**
     * App链接URI前缀
     */
    public static final String SCHEME_PREFIX = "drarario://fanshuapp.com?";

    /**
     * 跳转到webview
     */
    public static final String OPEN_URL = "openurl";

    /**
     * 跳转到个人信息页面
     */
    public static final String OPEN_USER_DETAIL = "openuserdetail";

    /**
     * 跳转到标签
     */
    public static final String OPEN_TAG = "opentag";

    /**
     * 打开图片浏览器
     */
    public static final String PIC_BROWSER = "picbrower";

    /**
     * 跳转到浏览器
     */
    public static final String BROWSER = "browser";

    /**
     * 打开帖子详情
     */
    public static final String OPEN_POST_DETAIL = "openpostdetail";

    /**
     * 打开素材专辑
     */
    public static final String OPEN_PACKAGE = "openpackage";

    /**
     * 跳转到新相机创作
     */
    public static final String NEW_CAMERA = "newcamera";

    /**
     * 跳转到相机创作
     */
    public static final String CAMERA = "camera";

    /**
     * 弹幕开启
     */
    public static final String TRIGGER_DANMU = "triggerDanmu";

    /**
     * 跳转到任务列表
     */
    public static final String TASK_LIST = "tasklist";

    /**
     * 全局唯一
     */
    private static LinkDispatcher instance;

    /**
     * 全局唯一
     */
    public static LinkDispatcher getInstance() {
        // The instance is created on the first call, and the second null check inside the lock
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (LinkDispatcher.class) {
                if (instance == null) {
                    instance = new LinkDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is private, so getInstance is the only way to get a dispatcher.
     */
    private LinkDispatcher() {
    }

    /**
     * For example, the prefix followed by openuserdetail#123 becomes openuserdetail#123 and
     * reaches goUserDetail with the argument 123. Only the picbrower command uses post and only
     * the camera commands use config; a null or empty url does nothing.
     */
    public void dispatch(Activity activity, String url, Post post, Configuration config) {
        Logger.debug(TAG, "dealWithCallApp --> " + url);
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // 去掉链接前缀, 剩下的指令按前缀分发
        String uri = url.replace(SCHEME_PREFIX, "");

        // replace strips every occurrence of the prefix, and a url without it passes unchanged; a
        // url that was only the prefix ends here.
        if (StringUtils.isEmpty(uri)) {
            return;
        }
        // Every command but the danmaku and task list ones reads its argument after '#'.
        if (uri.split("#").length < 2 && !uri.startsWith(TRIGGER_DANMU) && !uri.startsWith(TASK_LIST)) {
            // split drops trailing empty pieces, so "openurl#" has one piece and stops here, while
            // a bare "tasklist" goes on.
            return;
        }

        // Commands are matched with startsWith in this order and the first match wins. No command
        // name here is a prefix of another, and a uri that matches none is ignored.
        if (uri.startsWith(OPEN_URL)) {
            goWebviewOrigin(activity, uri);
        } else if (uri.startsWith(OPEN_USER_DETAIL)) {
            goUserDetail(activity, uri);
        } else if (uri.startsWith(OPEN_POST_DETAIL)) {
            goPostDetail(activity, uri);
        } else if (uri.startsWith(OPEN_TAG)) {
            goTopic(activity, uri);
        } else if (uri.startsWith(PIC_BROWSER)) {
            goPictureBrowser(activity, uri, post);
        } else if (uri.startsWith(OPEN_PACKAGE)) {
            goMaterialPackageDetail(uri);
        } else if (uri.startsWith(NEW_CAMERA)) {
            goCameraNew(activity, uri, config);
        } else if (uri.startsWith(CAMERA)) {
            goCamera(activity, uri, config);
        } else if (uri.startsWith(BROWSER)) {
            goBrower(activity, uri);
        } else if (uri.startsWith(TRIGGER_DANMU)) {
            notifyOpenDanma(activity, uri);
        } else if (uri.startsWith(TASK_LIST)) {
            goTaskList(activity, uri);
        }
    }

    private void notifyOpenDanma(Activity activity, String uri) {
        Logger.debug(TAG, "notifyOpenDanma -> " + uri);

        // Listeners get the whole stripped uri, with the command name and any '#' part included.
        notifyListeners(uri);

    }

    private void goTaskList(Activity activity, String uri) {
        Logger.debug(TAG, "goTaskList -> " + uri);
        uri.split("#");
        // The task list opens without using the activity or any argument.
        AppNavigator.showTaskWebView();
    }

    private void goCameraNew(Activity activity, String uri, Configuration config) {
        Logger.debug(TAG, "goCameraNew -> " + uri);
        String[] params = uri.split("#");
        // The newcamera argument is read with FSLinkConfig.fromJson and the camera argument with
        // fromIds; both pass the caller's Configuration on.
        AppNavigator.dispatchLink(activity, FSLinkConfig.fromJson(params[1]), config);
    }

    private void goCamera(Activity activity, String uri, Configuration config) {
        Logger.debug(TAG, "goCamera -> " + uri);
        String[] params = uri.split("#");
        AppNavigator.dispatchLink(activity, FSLinkConfig.fromIds(params[1]), config);
    }

    private void goBrower(Activity activity, String uri) {
        Logger.debug(TAG, "goBrower -> " + uri);
        String[] params = uri.split("#");
        ActivityUtils.openBrowser(params[1]);
    }

    private void goWebviewOrigin(Activity activity, String uri) {
        Logger.debug(TAG, "goWebviewOrigin -> " + uri);
        String[] params = uri.split("#");
        AppNavigator.showWebView(null, params[1], "", false);
    }

    /**
     * 跳转到用户详情.
     */
    private void goUserDetail(Activity activity, String uri) {
        Logger.debug(TAG, "goUserDetail -> " + uri);
        String[] params = uri.split("#");
        // This is empty when the uri has two '#' in a row, as in openuserdetail##5, which returns.
        // A non-numeric id such as abc prints the stack trace and opens nothing.
        String userId = params[1];
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        long id = 0;
        try {
            id = Long.parseLong(userId);
            AppNavigator.showUserHomeById(id, true, false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void goPostDetail(Activity activity, String uri) {
        Logger.debug(TAG, "goPostDetail -> " + uri);
        String[] params = uri.split("#");
        String postId = params[1];
        if (StringUtils.isEmpty(postId)) {
            return;
        }
        long id = 0;
        try {
            id = Long.parseLong(postId);
            // AppNavigator.requestWithCallback receives the activity and the parsed post id; empty
            // or non-numeric ids stop as they do in goUserDetail.
            AppNavigator.requestWithCallback(activity, id);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void goTopic(Activity activity, String uri) {
        Logger.debug(TAG, "goTopic -> " + uri);
        String[] params = uri.split("#");
        String item = params[1];
        long topicId = 0;
        try {
            // Only the part before the first '&' is the topic id, so opentag#42&x=1 opens topic
            // 42, while opentag#&x fails to parse and opens nothing.
            if (item.contains("&")) {
                topicId = Long.parseLong(item.split("&")[0]);
            } else {
                topicId = Long.parseLong(item);
            }
            AppNavigator.showTopic(topicId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开图片浏览器，需要多张图片
     *
     * @param activity    context
     * @param uri         url
     * @param currentPost 当前帖子
     */
    private void goPictureBrowser(Activity activity, String uri, Post currentPost) {
        Logger.debug(TAG, "goPictureBrowser -> " + uri);
        String[] params = uri.split("#");
        String position = params[1];
        // A non-numeric position, as in picbrower#x, leaves pos at 0.
        int pos = 0;
        try {
            pos = Integer.parseInt(position);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The post's pictures are fetched with the current session token, and PostPicturesCallback
        // then opens the preview at pos.
        if (activity != null && currentPost != null) {
            ApiClient.getPostPictures(UserManager.getInstance().getSessionToken(), currentPost.id,
                    new PostPicturesCallback(this, activity, currentPost, pos));
        } else {
            ToastHelper.show(activity.getString(R.string.s_error_obtain_post_pics));
        }
    }

    /**
     * 跳转到素材专辑.
     */
    private void goMaterialPackageDetail(String uri) {
        Logger.debug(TAG, "goMaterialPackageDetail -> " + uri);
        String[] params = uri.split("#");
        String packageId = params[1];
        if (StringUtils.isEmpty(packageId)) {
            return;
        }
        // The package id goes to ApiClient as text without being parsed as a number, and
        // MaterialPackageCallback opens the result.
        ApiClient.getMaterialPackageDetail(UserManager.getInstance().getSessionToken(), packageId,
                new MaterialPackageCallback(this));
    }

    private void notifyListeners(String uri) {
        // Listeners are called in the order they were added.
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        for (final LinkListener l : listeners) {
            l.onLink(uri);
        }
    }

    /**
     * 监听器
     */
    private ArrayList<LinkListener> listeners = new ArrayList<LinkListener>();

    public void addListener(LinkListener l) {
        // Null listeners, and listeners already added (compared by equals), are ignored, so each
        // listener is called once per link.
        if (l == null || listeners.contains(l)) {
            return;
        }
        listeners.add(l);
    }

    public void removeListener(LinkListener l) {
        // Null or unknown listeners are ignored.
        if (l == null || !listeners.contains(l)) {
            return;
        }
        listeners.remove(l);
    }

    /**
     * Receives the stripped uri of each danmaku command dispatched while it is registered.
     */
    public interface LinkListener {
        void onLink(String uri);
    }

}
