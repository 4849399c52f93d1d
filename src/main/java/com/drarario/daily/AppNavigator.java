/*
 * Static navigation helpers build a Bundle or Intent for each screen and route it one of two ways:
 * in-app pages go through showInMain into the MainFragment singleton, and separate screens start
 * as activities followed by a slide transition. When MainFragment.getInstance() returns null,
 * every fragment route quietly does nothing, and several activity routes throw from checkActivity
 * when given a null activity. The photo and camera paths share singleton state before a screen
 * opens: ImageProcessor, StickerManager, AlbumChooserManager and MaterialsLoader. Push and refresh
 * paths depend on FSMain.getInstance() and hand off to PushController or to a delayed task on the
 * main looper. The public key constants are the names both this class and the opened screens use
 * to read arguments.
 */
package com.drarario.daily;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.drarario.daily.handler.UiHandler;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Active;
import com.drarario.daily.api.model.Material;
import com.drarario.daily.api.model.MaterialPackage;
import com.drarario.daily.api.model.Materials;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Tag;
import com.drarario.daily.api.model.User;
import com.drarario.daily.dialog.AppDirs;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.dialog.DialogUtils;
import com.drarario.daily.dialog.image.ImageLoader2;
import com.drarario.daily.logic.camera.AlbumChooserManager;
import com.drarario.daily.logic.camera.ImageProcessor;
import com.drarario.daily.logic.camera.StickerManager;
import com.drarario.daily.logic.camera.model.PhotoItem;
import com.drarario.daily.logic.analytics.UmengReporter;
import com.drarario.daily.logic.push.PushController;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.FSLinkConfig;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.MaterialsLoader;
import com.drarario.daily.ui.active.ActiveDetailFragment;
import com.drarario.daily.ui.active.ActiveFragment;
import com.drarario.daily.ui.banner.BannerFragment;
import com.drarario.daily.ui.camera.CameraActivity;
import com.drarario.daily.ui.camera.Configuration;
import com.drarario.daily.ui.camera.PhotoCropStickerEditorActivity;
import com.drarario.daily.ui.camera.PhotoProcessStickerEditorActivity;
import com.drarario.daily.ui.camera.PublishActivity;
import com.drarario.daily.ui.camera.gallery.AlbumContentActivity;
import com.drarario.daily.ui.camera.gallery.AlbumListActivity;
import com.drarario.daily.ui.camera.stickercenter.MainActivity;
import com.drarario.daily.ui.comment.CommentFragment;
import com.drarario.daily.ui.comment.CommentInputFragment;
import com.drarario.daily.ui.danmaku.DanmakuFragment;
import com.drarario.daily.ui.download.ListActivity;
import com.drarario.daily.ui.fans.FansUsersFragment;
import com.drarario.daily.ui.follow.FollowUsersFragment;
import com.drarario.daily.ui.follow.PostFollowUsersFragment;
import com.drarario.daily.ui.header.RootHeaderConfig;
import com.drarario.daily.ui.home.NewsFragment;
import com.drarario.daily.ui.home.ReportFragment;
import com.drarario.daily.ui.home.optimize.PostListRecyclerViewFragment;
import com.drarario.daily.ui.loadmore.LoadMoreListViewFragment;
import com.drarario.daily.ui.material.MaterialInfoFragment;
import com.drarario.daily.ui.material.MaterialInfoInnerFragmentActivity;
import com.drarario.daily.ui.material.MaterialInfoInnerFragmentPartActivity;
import com.drarario.daily.ui.material.MaterialTextInfoInnerFragmentPartActivity;
import com.drarario.daily.ui.material.bubble.MaterialBubbleTextBoxInnerFragmentPartActivity;
import com.drarario.daily.ui.material.frame.FramesFragment;
import com.drarario.daily.ui.material.paster.PastersFragment;
import com.drarario.daily.ui.material.set.FramesetFragment;
import com.drarario.daily.ui.material.set.FramesetInnerFragmentActivity;
import com.drarario.daily.ui.msg.MessageFragment;
import com.drarario.daily.ui.photopicker.PhotoPreviewActivity;
import com.drarario.daily.ui.photopicker.PhotoSelectorActivity;
import com.drarario.daily.ui.photopicker.model.PhotoModel;
import com.drarario.daily.ui.search.DiscoverFragment;
import com.drarario.daily.ui.settings.SettingsFeedbackFragment;
import com.drarario.daily.ui.settings.SettingsFragment;
import com.drarario.daily.ui.settings.SettingsHelpFragment;
import com.drarario.daily.ui.skin.SkinTestActivity;
import com.drarario.daily.ui.topic.TopicFragment;
import com.drarario.daily.ui.user.UserCenterFragment;
import com.drarario.daily.ui.user.UserFollowsFragment;
import com.drarario.daily.ui.user.UserHomeFragment;
import com.drarario.daily.ui.user.UserLikesFragment;
import com.drarario.daily.ui.user.UserPublishFragment;
import com.drarario.daily.ui.user.WaterfallFragment;
import com.drarario.daily.ui.web.WebInnerFragmentActivity;
import com.drarario.daily.ui.web.WebViewFragment;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class AppNavigator {
    /**
     * Bundle keys written here and read back by the opened screens. Both sides must use the same
     * string, so renaming a value breaks argument lookup on the receiving screen.
     */
    public static final String paramCanBackKey = "param_can_back";
    public static final String paramUserIdKey = "param_user_id";
    public static final String paramUserPrivateKey = "param_user_private";

    public static final String paramObjectUserKey = "param_object_user";
    public static final String paramObjectPostKey = "param_object_post";
    public static final String paramListHeaderConfigKey = "param_list_header_config";

    /**
     * Set to true only by openPhotoPreview among the methods here.
     */
    public static final String paramUiAtOnceKey = "param_ui_at_once";
    /**
     * Set to true by every activity route for an "inner" screen: openWebInner, the three material
     * part routes, openFramesetInner and openMaterialInner.
     */
    public static final String paramUiIsInnerKey = "param_ui_is_inner";
    public static final String paramUiIsSlideBackKey = "param_ui_is_slide_back";
    /**
     * This key and the title-bar key below are set only by the three material part routes, with
     * margin true and title bar false.
     */
    public static final String paramInnerWithMarginKey = "param_inner_with_margin";
    public static final String paramInnerUsingShowTitleBarKey = "param_inner_using_show_title_bar";

    /**
     * Delay in milliseconds before DelayedSyncTask runs in refreshMainDelayed.
     */
    private static final int mainDelayMillis = 160;
    /**
     * Used as the log tag and as the prefix of the header config origin, so showActiveDetail
     * records "AppNavigator.showActiveDetailFragment".
     */
    public static final String TAG = AppNavigator.class.getSimpleName();

    /**
     * Single entry point for every fragment route. It looks up the MainFragment singleton each
     * call, and if none exists the new fragment is dropped without any message. Several callers
     * pass null args, which are handed to showFragment as they are.
     */
    private static final void showInMain(Fragment fragment, boolean addToBackStack,
            Bundle args) {
        MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null) {
            mainFragment.showFragment(fragment, true, args);
        }
    }

    /****** 测试内部界面 *******/
    public static final void showTestFragment() {
        showInMain(new TestFragment(), true, new Bundle());
    }

    /**
     * Starts an activity by action string alone, with no target class. FLAG_ACTIVITY_NEW_TASK lets
     * a non-Activity context, such as the application context, start an activity. A null context
     * is ignored. If no activity matches the action, Android's startActivity throws
     * ActivityNotFoundException.
     */
    public static void startFseu(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("com.drarario.daily.receiver.extra.fseu.START");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static final void showBanner() {
        showInMain(new BannerFragment(), true, new Bundle());
    }

    /****** 弹幕展示 ******/
    public static final void showDanmaku() {
        showInMain(new DanmakuFragment(), true, new Bundle());
    }

    /**
     * Passes null args instead of an empty Bundle, as do the settings help, feedback,
     * configuration and discover routes.
     */
    public static final void showLoadMoreList() {
        showInMain(new LoadMoreListViewFragment(), true, null);
    }

    public static final void showNews(String title) {
        // The title travels under the plain key "text", not one of the shared constants.
        Bundle args = new Bundle();
        args.putString("text", title);
        NewsFragment fragment = new NewsFragment();
        showInMain(fragment, true, args);
        // The news page loads once it is visible, as a pager page would be told.
        fragment.setUserVisibleHint(true);
    }

    /****** 用户爆照 ******/
    public static final void showUserPublish() {
        showInMain(new UserPublishFragment(), true, new Bundle());
    }

    /****** 活动列表 ******/
    public static final void showActives() {
        showInMain(new ActiveFragment(), true, new Bundle());
    }

    /****** 个人中心: 登录后是自己的资料页, 否则是登录页 ******/
    public static final void showUserCenter() {
        showInMain(new UserCenterFragment(), true, new Bundle());
    }

    public static final void showSettingsHelp() {
        showInMain(new SettingsHelpFragment(), true, null);
    }

    public static final void showSettingsFeedback() {
        showInMain(new SettingsFeedbackFragment(), true, null);
    }

    public static final void showConfiguration() {
        showInMain(new ConfigurationFragment(), true, null);
    }

    public static void showDiscover() {
        showInMain(new DiscoverFragment(), true, null);
    }

    /**
     * Guards against stacking the same active twice. Only the topmost entry of MainFragment's
     * child back stack is checked. If that entry is named with ActiveDetailFragment's simple name
     * and the fragment found by that tag reports the same active id, a toast is shown and nothing
     * is pushed. Otherwise a new detail page opens with a header config.
     */
    public static void showActiveDetail(Active active, boolean isReview, boolean isAutoRefreshResult) {
        MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null) {
            // The id is compared as a string. An active with id 42 gives "42", and a null active
            // gives "", which is compared the same way; the null active is still put into the
            // args.
            String activeId = "";
            if (active != null) {
                activeId = active.id + "";
            }

            FragmentManager fragmentManager = mainFragment.getChildFragmentManager();
            int entryCount = fragmentManager.getBackStackEntryCount();
            boolean doShow = true;

            // Same-active pages lower in the stack do not block a new one, because only index
            // entryCount - 1 is examined. For example, with 3 entries only the entry at index 2 is
            // read.
            if (entryCount > 0) {
                FragmentManager childFragmentManager = mainFragment.getChildFragmentManager();
                FragmentManager.BackStackEntry stackEntry = childFragmentManager.getBackStackEntryAt(entryCount - 1);
                String tag = ActiveDetailFragment.class.getSimpleName();

                if (stackEntry.getName() != null && stackEntry.getName().equals(tag)) {
                    ActiveDetailFragment activeDetailFragment = (ActiveDetailFragment) fragmentManager
                            .findFragmentByTag(tag);
                    if (activeDetailFragment.isSameActive(activeId)) {
                        // already have this one, do not show again
                        doShow = false;
                        ToastHelper.show(mainFragment.getString(R.string.s_fragement_same_on_top));
                    }
                }
            }

            if (doShow) {
                ActiveDetailFragment fragment = new ActiveDetailFragment();
                Bundle args = new Bundle();

                // isReview is stored under "param_active_enable", and isAutoRefreshResult under
                // its own key.
                args.putBoolean("param_active_enable", isReview);
                args.putBoolean("param_active_auto_refresh_result_enable", isAutoRefreshResult);
                args.putSerializable("param_active_object", active);
                // set top header params
                RootHeaderConfig config = new RootHeaderConfig();
                config.reset();
                config.setHeaderViewEnable(true);
                config.setConfigFrom(TAG + ".showActiveDetailFragment");
                config.setTypeViewActiveInfoEnable(true).setTypeViewOrder(0, RootHeaderConfig.TYPE_VIEW_ACTIVE_INFOS);
                args.putSerializable(paramListHeaderConfigKey, config);

                showInMain(fragment, true, args);
            }
        }
    }

    /**
     * Fragment-based web page. The post may be null, as showTaskWebView passes, and is put under
     * paramObjectPostKey as given.
     */
    public static void showWebView(Post post, String url, String title, boolean showOperateBar) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("web_online_url", url);
        args.putString("web_online_title", title);
        args.putBoolean("web_show_operate_bar", showOperateBar);
        args.putSerializable(paramObjectPostKey, post);
        // open
        showInMain(fragment, true, args);
    }

    /**
     * post must be non-null because post.url is read directly. The title comes from the app's
     * string resources, and the operate bar is shown.
     */
    public static void showPost(Post post) {
        showWebView(post, post.url, AppContextHolder.getAppContext().getString(R.string.s_ui_title_post_detail), true);
    }

    /**
     * 跳转到任务列表
     */
    public static void showTaskWebView() {
        // Does nothing unless a user is logged in. With session token T and version name V, the
        // URL is API_BASE_URL + "webview/?page=task&s=T&v=aV", opened with no post, an empty title
        // and no operate bar.
        if (UserManager.getInstance().getUser() != null) {
            String sessionToken = UserManager.getInstance().getSessionToken();
            String session = "s=" + sessionToken;
            String version = "v=a" + AppDirs.getVersionName();
            String url = AppConfig.API_BASE_URL + "webview/?page=task&" + session + "&" + version;
            showWebView(null, url, "", false);
        }
    }

    /**
     * Fetches the post by id with the current session token. The result goes to a PostLoadListener
     * built around the given activity, so this method returns before any screen change.
     */
    public static void requestWithCallback(final Activity activity, long postId) {
        String sessionToken = UserManager.getInstance().getSessionToken();
        ApiClient.fetchPost(sessionToken, postId, new PostLoadListener(activity));
    }

    /**
     * Uses the same three web keys as showWebView but as an inner activity. The side slide
     * (up2Bottom false) is applied after start.
     */
    public static final void openWebInner(Activity activity, String url, String title,
            boolean showOperateBar) {
        Bundle args = new Bundle();
        args.putBoolean(paramUiIsInnerKey, true);
        args.putString("web_online_url", url);
        args.putString("web_online_title", title);
        args.putBoolean("web_show_operate_bar", showOperateBar);
        startActivityAndTransition(activity, WebInnerFragmentActivity.class, args, false);
    }

    /**
     * Header config with only the top header type view at order 0. The tag id is passed as
     * "param_topic_id".
     */
    public static void showTopic(long tagId) {
        TopicFragment fragment = new TopicFragment();
        Bundle args = new Bundle();
        // set top header params
        RootHeaderConfig config = new RootHeaderConfig();
        config.reset();
        config.setHeaderViewEnable(true);
        config.setTypeViewHeaderTopEnable(true).setTypeViewOrder(0, RootHeaderConfig.TYPE_VIEW_HEADER_TOP);
        args.putSerializable(AppNavigator.paramListHeaderConfigKey, config);
        args.putLong("param_topic_id", tagId);
        showInMain(fragment, true, args);
    }

    public static void showComments(Post post) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putSerializable(AppNavigator.paramObjectPostKey, post);
        showInMain(fragment, true, args);
    }

    public static void showCommentInput(Post post) {
        CommentInputFragment fragment = new CommentInputFragment();
        Bundle args = new Bundle();
        args.putSerializable(AppNavigator.paramObjectPostKey, post);
        showInMain(fragment, true, args);
    }

    /** 推荐 */
    public static void showRecommendPosts() {
        // A locally built Tag with the fixed id -100 and a fixed name stands in for a server tag.
        // Both the id and the whole Tag object go into the args.
        PostListRecyclerViewFragment fragment = new PostListRecyclerViewFragment();
        Tag tag = new Tag();
        tag.tagId = -100;
        tag.tagName = "推荐";
        Bundle args = new Bundle();
        args.putLong("key_tag_id", tag.tagId);
        args.putSerializable("key_tag_object", tag);
        showInMain(fragment, true, args);
    }

    public static void showRecommendWaterfall() {
        // Same synthetic tag and keys as showRecommendPosts, but shown in the waterfall layout.
        WaterfallFragment fragment = new WaterfallFragment();
        Tag tag = new Tag();
        tag.tagId = -100;
        tag.tagName = "推荐";
        Bundle args = new Bundle();
        args.putLong("key_tag_id", tag.tagId);
        args.putSerializable("key_tag_object", tag);
        showInMain(fragment, true, args);
    }

    public static void showUserFollows(User user) {
        // Each user list route below puts the User object under paramObjectUserKey and pushes its
        // fragment through showInMain.
        UserFollowsFragment fragment = new UserFollowsFragment();
        Bundle args = new Bundle();
        args.putSerializable(AppNavigator.paramObjectUserKey, user);
        showInMain(fragment, true, args);
    }

    public static void showUserLikes(User user) {
        UserLikesFragment fragment = new UserLikesFragment();
        Bundle args = new Bundle();
        args.putSerializable(AppNavigator.paramObjectUserKey, user);
        showInMain(fragment, true, args);
    }

    public static void showFollowUsers(User user) {
        FollowUsersFragment fragment = new FollowUsersFragment();
        Bundle args = new Bundle();
        args.putSerializable(AppNavigator.paramObjectUserKey, user);
        showInMain(fragment, true, args);
    }

    public static void showPostFollowUsers(Post post) {
        // Post-based variant: the post goes under paramObjectPostKey instead of a user.
        PostFollowUsersFragment fragment = new PostFollowUsersFragment();
        Bundle args = new Bundle();
        args.putSerializable(AppNavigator.paramObjectPostKey, post);
        showInMain(fragment, true, args);
    }

    public static void showFansUsers(User user) {
        FansUsersFragment fragment = new FansUsersFragment();
        Bundle args = new Bundle();
        args.putSerializable(AppNavigator.paramObjectUserKey, user);
        showInMain(fragment, true, args);
    }

    public static void showUserHome(User user, boolean canBack, boolean isPrivate) {
        // A null user is ignored. Otherwise only the id is passed on, so the page reloads the user
        // from its id.
        if (user != null)
            showUserHomeById(user.id, canBack, isPrivate);
    }

    /**
     * Same top-of-stack duplicate check as showActiveDetail, keyed on the user id string, for
     * example userId 7 gives "7". A match shows a toast instead of a second UserHomeFragment.
     * Without a MainFragment nothing happens at all.
     */
    public static void showUserHomeById(long userId, boolean canBack, boolean isPrivate) {
        MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null) {
            String userIdS = "" + userId;
            FragmentManager fragmentManager = mainFragment.getChildFragmentManager();
            int entryCount = fragmentManager.getBackStackEntryCount();
            boolean doShow = true;

            if (entryCount > 0) {
                FragmentManager childFragmentManager = mainFragment.getChildFragmentManager();
                FragmentManager.BackStackEntry stackEntry = childFragmentManager.getBackStackEntryAt(entryCount - 1);
                String tag = UserHomeFragment.class.getSimpleName();

                if (stackEntry.getName() != null && stackEntry.getName().equals(tag)) {
                    UserHomeFragment userHomeFragment = (UserHomeFragment) fragmentManager
                            .findFragmentByTag(tag);
                    if (userHomeFragment.isSameUser(userIdS)) {
                        // already have this one, do not show again
                        doShow = false;
                        ToastHelper.show(mainFragment.getString(R.string.s_fragement_same_on_top));
                    }
                }
            }

            if (doShow) {
                UserHomeFragment fragment = new UserHomeFragment();
                Bundle args = new Bundle();
                // canBack and isPrivate travel under the shared key constants, so UserHomeFragment
                // can read them by name.
                args.putLong(AppNavigator.paramUserIdKey, userId);
                args.putBoolean(AppNavigator.paramCanBackKey, canBack);
                args.putBoolean(AppNavigator.paramUserPrivateKey, isPrivate);
                showInMain(fragment, true, args);
            }
        }
    }

    public static final void showReport(long postId) {
        ReportFragment fragment = new ReportFragment();
        Bundle args = new Bundle();
        args.putLong("param_report_post_id", postId);
        showInMain(fragment, true, args);
    }

    public static final void showSettings() {
        showInMain(new SettingsFragment(), true, new Bundle());
    }

    public static final void showMessages() {
        showInMain(new MessageFragment(), true, new Bundle());
    }

    public static final void showFrames(long categoryId) {
        FramesFragment fragment = new FramesFragment();
        Bundle args = new Bundle();
        // The category id is passed under "param_frame_set_id".
        args.putLong("param_frame_set_id", categoryId);
        showInMain(fragment, true, args);
    }

    public static final void showPasters() {
        showInMain(new PastersFragment(), true, new Bundle());
    }

    public static final void showFrameset() {
        showInMain(new FramesetFragment(), true, new Bundle());
    }

    public static final void showMaterialInfo(MaterialPackage materialPackage) {
        MaterialInfoFragment fragment = new MaterialInfoFragment();
        Bundle args = new Bundle();
        // Opens on tab 0. The material package is passed whole as a serializable.
        args.putInt("param_material_def_tab", 0);
        args.putSerializable("param_material_package_object", materialPackage);
        showInMain(fragment, true, args);
    }

    public static void openMain(Activity activity) {
        // checkActivity throws NullPointerException for a null activity before any Intent is
        // built.
        checkActivity(activity);
        Intent intent = new Intent();
        intent.setClass(activity, FSMain.class);
        activity.startActivity(intent);
        overrideEnterTransition(activity, false);
    }

    public static void openAlbumList(Activity activity) {
        checkActivity(activity);
        Intent intent = new Intent();
        intent.setClass(activity, AlbumListActivity.class);
        activity.startActivity(intent);
        overrideEnterTransition(activity, false);
    }

    public static void openAlbumContent(Activity activity, String title,
            ArrayList<PhotoItem> photos) {
        checkActivity(activity);
        Intent intent = new Intent();
        intent.setClass(activity, AlbumContentActivity.class);
        // The ArrayList goes through the Serializable putExtra overload, so every PhotoItem in it
        // must be serializable when the intent is sent.
        intent.putExtra("param_album_photos", photos);
        intent.putExtra("param_album_title", title);
        activity.startActivity(intent);
        overrideEnterTransition(activity, false);
    }

    /**
     * Inner part screen for a material package: inner mode, no title bar, with margin. After
     * startActivityAndTransition applies the side slide, overrideEnterTransition is called again
     * with up2Bottom true, so the bottom slide is the one requested last.
     */
    public static void openMaterialPartInfo(Activity activity,
            MaterialPackage materialPackage, boolean isExit) {
        checkActivity(activity);

        Bundle args = new Bundle();
        args.putSerializable("param_material_package_object", materialPackage);
        args.putInt("param_material_def_tab", 0);
        args.putBoolean(AppNavigator.paramUiIsInnerKey, true);
        args.putBoolean(AppNavigator.paramInnerUsingShowTitleBarKey, false);
        args.putBoolean(AppNavigator.paramInnerWithMarginKey, true);

        startActivityAndTransition(activity, MaterialInfoInnerFragmentPartActivity.class, args,
                false);
        overrideEnterTransition(activity, true);
    }

    /**
     * Same inner part layout as openMaterialPartInfo, but identified by a material id string, and
     * also ends with the bottom slide request.
     */
    public static void openMaterialTextPart(Activity activity, String materialId, boolean isExit) {
        checkActivity(activity);

        Bundle args = new Bundle();
        args.putString("param_material_id", materialId);
        args.putInt("param_material_def_tab", 0);
        args.putBoolean(AppNavigator.paramUiIsInnerKey, true);
        args.putBoolean(AppNavigator.paramInnerUsingShowTitleBarKey, false);
        args.putBoolean(AppNavigator.paramInnerWithMarginKey, true);

        startActivityAndTransition(activity, MaterialTextInfoInnerFragmentPartActivity.class, args,
                false);
        overrideEnterTransition(activity, true);
    }

    /**
     * Bubble text-box variant of openMaterialTextPart, with the same keys and transition order.
     */
    public static void openMaterialBubblePart(Activity activity, String materialId, boolean isExit) {
        checkActivity(activity);

        Bundle args = new Bundle();
        args.putString("param_material_id", materialId);
        args.putInt("param_material_def_tab", 0);
        args.putBoolean(AppNavigator.paramUiIsInnerKey, true);
        args.putBoolean(AppNavigator.paramInnerUsingShowTitleBarKey, false);
        args.putBoolean(AppNavigator.paramInnerWithMarginKey, true);

        startActivityAndTransition(activity, MaterialBubbleTextBoxInnerFragmentPartActivity.class,
                args,
                false);
        overrideEnterTransition(activity, true);
    }

    /**
     * Opens the album content screen without photos or title extras.
     */
    public static void openAlbumContentEmpty(Activity activity) {
        checkActivity(activity);
        Intent intent = new Intent();
        intent.setClass(activity, AlbumContentActivity.class);
        activity.startActivity(intent);
        overrideEnterTransition(activity, false);
    }

    /**
     * Uses the bottom-slide entrance (up2Bottom true).
     */
    public static void openDownloadList(Activity activity) {
        checkActivity(activity);
        startActivityAndTransition(activity, ListActivity.class, new Bundle(), true);
    }

    public static void openPhotoSelector(Activity activity) {
        checkActivity(activity);
        Intent intent = new Intent();
        intent.setClass(activity, PhotoSelectorActivity.class);
        activity.startActivity(intent);
        overrideEnterTransition(activity, false);
    }

    public static void openPhotoPreview(Activity activity,
            ArrayList<PhotoModel> selectedPhotos,
            Post post, int previewPosition) {
        checkActivity(activity);
        // The preview reads "photos", "post" and "position" as plain keys. previewPosition is the
        // index of the photo shown first in selectedPhotos.
        Bundle args = new Bundle();
        args.putBoolean(paramUiAtOnceKey, true);
        args.putSerializable("photos", selectedPhotos);
        args.putSerializable("post", post);
        args.putInt("position", previewPosition);
        startActivityAndTransition(activity, PhotoPreviewActivity.class, args, true);
    }

    public static final void openFramesetInner(Activity activity) {
        // The null check happens inside startActivityAndTransition rather than here.
        Bundle args = new Bundle();
        args.putBoolean(AppNavigator.paramUiIsInnerKey, true);
        startActivityAndTransition(activity, FramesetInnerFragmentActivity.class, args, false);
    }

    public static final void openMaterialInner(Activity activity,
            MaterialPackage materialPackage) {
        Bundle args = new Bundle();
        args.putSerializable("param_material_package_object", materialPackage);
        args.putBoolean(AppNavigator.paramUiIsInnerKey, true);
        startActivityAndTransition(activity, MaterialInfoInnerFragmentActivity.class, args,
                false);
    }

    /**
     * Starts with an empty Bundle and the side slide.
     */
    public static final void openStickerCenter(Activity activity) {
        Bundle args = new Bundle();
        startActivityAndTransition(activity, MainActivity.class, args, false);
    }

    /** 通用 */
    public static void startActivityWithBundle(Context from, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(from, clazz);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        from.startActivity(intent);
    }

    /**
     * Wraps a single int extra in a Bundle and starts through startActivityWithBundle.
     */
    public static void startActivityWithInt(Context from, Class<?> clazz, String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        startActivityWithBundle(from, clazz, bundle);
    }

    public static void startActivityWithString(Context from, Class<?> clazz, String key,
            String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        startActivityWithBundle(from, clazz, bundle);
    }

    /**
     * Default camera configuration: fromDefault true, openFrom 0, targetId 0. Compare
     * createConfigurationForId, which sets false, 1 and the given post id.
     */
    public static final Configuration createDefaultConfiguration() {
        Configuration.Builder builder = new Configuration.Builder();
        builder.setFromDefault(true);
        builder.setOpenFrom(0);
        builder.setTargetId(0L);
        return builder.build();
    }

    public static final Configuration createConfigurationForId(long postId) {
        Configuration.Builder builder = new Configuration.Builder();
        builder.setFromDefault(false);
        builder.setOpenFrom(1);
        builder.setTargetId(postId);
        return builder.build();
    }

    /**
     * resultUri may be null, as resetCameraAndOpen passes; then no data URI is set and only the
     * base-frame flag is sent. Uses the side slide.
     */
    public static void openStickerProcessEditor(Activity activity, Uri resultUri,
            boolean baseMaterial) {
        checkActivity(activity);
        Bundle args = new Bundle();
        args.putBoolean("param_extra_with_base_frame", baseMaterial);
        startActivityWithUri(activity, PhotoProcessStickerEditorActivity.class, args, resultUri,
                false);
    }

    /**
     * Started for result with request code 6709, so the caller's onActivityResult must check that
     * code to pick up the crop result. The extra overrideEnterTransition repeats the side slide
     * already applied inside startActivityForResultWithUri.
     */
    public static void openStickerCropEditor(Activity activity, Uri fileUri) {
        checkActivity(activity);
        startActivityForResultWithUri(activity, PhotoCropStickerEditorActivity.class, 6709,
                new Bundle(), fileUri);
        overrideEnterTransition(activity, false);
    }

    /**
     * Chooses the crop editor when crop is true, otherwise the process editor without a base
     * frame.
     */
    static void launchPhotoEdit(Activity activity, Uri uri, boolean crop) {
        if (crop) {
            openStickerCropEditor(activity, uri);
        } else {
            openStickerProcessEditor(activity, uri, false);
        }
    }

    /**
     * The string is turned into a Uri with Uri.parse and set as the intent data. The null check on
     * activity happens inside startActivityWithUri.
     */
    public static void openPublish(Activity activity, String fileUri) {
        startActivityWithUri(activity, PublishActivity.class, new Bundle(), Uri.parse(fileUri), false);
    }

    /**
     * A null activity throws NullPointerException with a message. Every private start helper calls
     * this first.
     */
    private static void checkActivity(Activity activity) {
        if (activity == null)
            throw new NullPointerException("activity is null.");
        if (!(activity instanceof Activity))
            throw new IllegalArgumentException("activity must be Activity instance.");
    }

    /**
     * Skips silently when the intent or the bundle is null, so callers may pass a null Bundle.
     */
    private static void putBundleExtras(Intent intent, Bundle bundle) {
        if (intent != null && bundle != null)
            intent.putExtras(bundle);
    }

    /**
     * overrideEnterTransition has to follow startActivity immediately, because Android applies
     * overridePendingTransition to the transition that was just requested.
     */
    private static void startActivityAndTransition(Activity activity, Class<?> clazz, Bundle extras,
            boolean up2Bottom) {
        checkActivity(activity);
        Intent intent = new Intent(activity, clazz);
        putBundleExtras(intent, extras);
        activity.startActivity(intent);
        AppNavigator.overrideEnterTransition(activity, up2Bottom);
    }

    /**
     * Same as startActivityAndTransition, but first sets a non-null uri as the intent data.
     */
    private static void startActivityWithUri(Activity activity, Class<?> clazz, Bundle extras,
            Uri uri, boolean up2Bottom) {
        checkActivity(activity);
        Intent intent = new Intent(activity, clazz);
        if (uri != null)
            intent.setData(uri);
        putBundleExtras(intent, extras);
        activity.startActivity(intent);
        AppNavigator.overrideEnterTransition(activity, up2Bottom);
    }

    private static void startActivityForResultWithBundle(Activity activity, Class<?> clazz,
            int requestCode, Bundle bundle) {
        checkActivity(activity);
        Intent intent = new Intent(activity, clazz);
        putBundleExtras(intent, bundle);
        activity.startActivityForResult(intent, requestCode);
        AppNavigator.overrideEnterTransition(activity, false);
    }

    /**
     * Result-returning start with optional data URI. It always uses the side slide (up2Bottom
     * false).
     */
    private static void startActivityForResultWithUri(Activity activity, Class<?> clazz,
            int requestCode, Bundle bundle, Uri uri) {
        checkActivity(activity);
        Intent intent = new Intent(activity, clazz);
        if (uri != null)
            intent.setData(uri);
        putBundleExtras(intent, bundle);
        activity.startActivityForResult(intent, requestCode);
        AppNavigator.overrideEnterTransition(activity, false);
    }

    /**
     * The first animation is for the incoming screen and the second for the outgoing one. With
     * true, slide_bottom_to_current is paired with slide_empty; with false, slide_in_from_right is
     * paired with slide_out_to_left.
     */
    public static void overrideEnterTransition(Activity activity, boolean up2Bottom) {
        if (up2Bottom) {
            activity.overridePendingTransition(R.anim.slide_bottom_to_current, R.anim.slide_empty);
        } else {
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    /**
     * Mirror of overrideEnterTransition for leaving a screen. With true, slide_empty is paired
     * with slide_current_to_bottom; with false, slide_in_from_left is paired with
     * slide_out_to_right.
     */
    public static void overrideExitTransition(Activity activity, boolean up2Bottom) {
        if (up2Bottom) {
            activity.overridePendingTransition(R.anim.slide_empty, R.anim.slide_current_to_bottom);
        } else {
            activity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }

    /**
     * 打开相册裁剪照片
     * 
     * @param activity
     * @param item
     */
    public static void openPhotoItemCrop(Activity activity, PhotoItem item) {
        Uri fileUri;
        if (item.getPath().startsWith("file:") || item.getPath().startsWith("content:")) {
            fileUri = Uri.parse(item.getPath());
        } else {
            fileUri = Uri.parse("file://" + item.getPath());
        }

        // canSkipCrop gets the raw path, not the built Uri. When it returns true, cropping is
        // skipped and the process editor opens directly.
        boolean hasTwin = ImageLoader2.canSkipCrop(item.getPath());
        if (hasTwin) {
            AppNavigator.openStickerProcessEditor(activity, fileUri, false);
        } else {
            AppNavigator.openStickerCropEditor(activity, fileUri);
        }
    }

    /**
     * 处理文件和跳转到相应页面
     * 
     * @param activity
     * @param item
     * @param immediate
     */
    public static void processPhotoItemImmediate(Activity activity, PhotoItem item,
            boolean immediate) {
        Uri fileUri;
        // Same path-to-Uri normalization as openPhotoItemCrop. The boolean only records which form
        // the path had.
        boolean tmpFile = item.getPath().startsWith("file:")
                || item.getPath().startsWith("content:");
        if (tmpFile) {
            fileUri = Uri.parse(item.getPath());
        } else {
            fileUri = Uri.parse("file://" + item.getPath());
        }
        // The rotation flag is computed from the Uri and stored on the shared ImageProcessor,
        // along with a label string, before loading starts.
        boolean shouldRotate = ImageLoader2.shouldRotate(fileUri);

        ImageProcessor processor = ImageProcessor.getInstance();
        ImageProcessor.getInstance().setShouldRotate("UIHelper.processPhotoItemImmediate", shouldRotate);
        // The processor's bitmap is cleared before the asynchronous load, so it holds none until
        // PhotoLoadHandler receives the result.
        processor.setBitmap((Bitmap) null);
        // The bitmap is scaled to the processor's own width and height. The immediate flag is
        // handed to PhotoLoadHandler together with the processor, activity and Uri, and the
        // handler continues the flow.
        ImageLoader2.loadScaledBitmap(activity, fileUri, processor.getProcessorWidth(),
                processor.getProcessorHeight(), new PhotoLoadHandler(processor, activity, fileUri,
                        immediate));
    }

    /**
     * 使用默认状态处理相机的返回
     * 
     * @param activity
     */
    public static void resetCameraAndOpen(Activity activity) {
        // Resets the shared processor, logs its config string, then opens the process editor with
        // no image Uri.
        ImageProcessor processor = ImageProcessor.getInstance();
        processor.reset();

        Logger.debug(TAG, processor.getConfigString());
        AppNavigator.openStickerProcessEditor(activity, null, false);
    }

    public static void dispatchLink(Activity activity, FSLinkConfig config,
            Configuration configuration) {
        // A null config opens the camera with no materials. A config with content first loads a
        // bitmap from config.content after a 500 ms delay and continues in ImageResultHandler. Any
        // other config goes to dispatchLinkConfig.
        checkActivity(activity);
        if (config == null) {
            openCamera(activity, null, false, configuration);
        } else {
            if (config.hasContent()) {
                ImageLoader2.loadBitmapDelayed(activity, Uri.parse(config.content),
                        new ImageResultHandler(activity, config, configuration), 500L);
            } else {
                dispatchLinkConfig(activity, config, configuration);
            }
        }
    }

    /**
     * UI派发link请求
     * 
     * @param activity
     * @param config
     */
    static void dispatchLinkConfig(Activity activity, FSLinkConfig config,
            Configuration configuration) {
        // config must be non-null. With no ids the camera opens directly; otherwise materials for
        // config.ids are loaded asynchronously, and MaterialSelectHandler continues with the same
        // configuration.
        if (!config.hasIds()) {
            openCamera(activity, null, false, configuration);
        } else {
            ImageProcessor.getInstance();
            MaterialsLoader.getInstance().loadMaterials(config.ids, new MaterialSelectHandler(activity, configuration));
        }
    }

    public static void openCamera(Activity activity, Materials materials, boolean baseFrames,
            Configuration configuration) {
        checkActivity(activity);
        // The configuration is stored on the AlbumChooserManager singleton before the camera
        // starts, so it is in place when CameraActivity launches. materials may be null, as
        // dispatchLink passes. No transition override is applied.
        AlbumChooserManager.getInstance().setConfiguration(configuration);
        Intent intent = new Intent();
        intent.setClass(activity, CameraActivity.class);
        intent.putExtra("param_extra_from", true);
        intent.putExtra("param_extra_materials", materials);
        intent.putExtra("param_extra_with_base_frame", baseFrames);
        activity.startActivity(intent);
    }

    public static void dispatchMaterial(Activity activity, Material material, boolean withFrames) {
        // If StickerManager has a material result listener, the material is handed to it and no
        // screen opens. Otherwise an event is reported and the camera opens with the default
        // configuration and a Materials list holding this material, or an empty list when material
        // is null.
        checkActivity(activity);
        StickerManager manager = StickerManager.getInstance();
        if (manager.hasMaterialResultListener()) {
            Logger.debug(TAG, "dispatcherUIWithMaterial -> fetchMaterial");
            fetchMaterial(material);
        } else {
            Logger.debug(TAG, "dispatcherUIWithMaterial -> startCamera");
            UmengReporter.onEvent("Action_ButtonClick_MaterialShoot");
            Logger.debug(TAG, "OnMaterialResultListener not register to StickerImageManager");
            Materials materials = new Materials();
            if (material != null)
                materials.add(material);
            openCamera(activity, materials, withFrames, createDefaultConfiguration());
        }
    }

    /**
     * The material is stored on StickerManager before notifyMaterialResult is called, so it is
     * already set when the notification runs.
     */
    private static void fetchMaterial(Material material) {
        StickerManager.getInstance().setMaterial(material);
        StickerManager.getInstance().notifyMaterialResult();
    }

    public static void dispatchPush(Context context, Map<String, String> bundles) {
        // Each map entry is copied as a string into the Bundle and its value appended to the log.
        // A null map gives an empty Bundle, and nothing is saved.
        Bundle bundle = new Bundle();
        StringBuilder log = new StringBuilder();
        if (bundles != null) {
            Set<String> keys = bundles.keySet();
            for (String key : keys) {
                String value = bundles.get(key);
                log.append("\n" + value);
                bundle.putString(key, value);
            }
        }

        Logger.debug(TAG, "dispatcherUIWithPush." + log.toString());
        // Only a push carrying a "link" key is saved to PushController for later handling.
        if (bundle.containsKey("link")) {
            Logger.debug(TAG, "link=" + bundle.getString("link"));
            PushController.getInstance().saveExtraBundle(bundle);
        }

        FSMain instance = FSMain.getInstance();
        // The saved push is handled at once only when FSMain and MainFragment both exist;
        // otherwise it stays saved until FSMain starts.
        if (instance != null && MainFragment.getInstance() != null) {
            Logger.debug(TAG, "dispatcherUIWithPush.doPushActionFromExtraBundle");
            PushController.getInstance().doPushActionFromExtraBundle();
        }
    }

    /**
     * Opens the skin test screen with no extras and no transition override.
     */
    public static void openSkinTest(Activity activity) {
        checkActivity(activity);
        Intent intent = new Intent();
        intent.setClass(activity, SkinTestActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Delegates to UserManager's feature flag.
     */
    public static boolean hasFeature() {
        return UserManager.getInstance().isFeatureEnabled();
    }

    public static void showAlertDialog(Activity activity, boolean plus) {
        // With plus true the full-screen login dialog is used, otherwise the regular one. Both get
        // a ShareDialogListener bound to the same activity.
        checkActivity(activity);
        ShareDialogListener shareListener = new ShareDialogListener(activity);
        if (plus) {
            DialogUtils.showFullScreenLoginDialog(activity, shareListener);
        } else {
            DialogUtils.showLoginDialog(activity, shareListener);
        }
    }

    /**
     * 延时刷新MainFragment
     */
    public static void refreshMainDelayed() {
        // Does nothing when FSMain has no instance. Otherwise a DelayedSyncTask is posted through
        // a UiHandler built on the main looper, to run after mainDelayMillis (160 ms).
        if (FSMain.getInstance() != null) {
            UiHandler handler = new UiHandler(Looper.getMainLooper());
            handler.runDelayed(new DelayedSyncTask(), mainDelayMillis);
        }
    }

    /**
     * 刷新MainFragment
     */
    public static void refreshFSMain() {
        // Unlike refreshMainDelayed there is no null check, so FSMain.getInstance() must be
        // non-null when this is called.
        FSMain.getInstance().popMainChildren();
    }

    /****** 接口 ******/

    public static interface FragmentOpener {
        public void showFragment(Fragment fragment);

        public void showFragment(Fragment fragment, Bundle args);

        public void showFragment(Fragment fragment, boolean addToBackStack, Bundle args);
    }

}
