/*
 * Routes a Post to share destinations through a singleton bound to the application context. The
 * share entry point picks the path: logged-in users go through shareAfterAuth to
 * DialogUtils.showShareDialog with a ShareClickListener, and others go through shareBySystem to a
 * system ACTION_SEND chooser; showSharePopup instead builds its own grid of installed activities,
 * filtered by supportedPackages and activityLabels, with a copy-link entry appended. Each entry
 * point first stores the post in currentPost, which the intent type choice, the callbacks and
 * reportShare read later, so a newer share replaces the post that an earlier pending share will
 * report. The per-platform methods pack extras into intents for the QQ, QZone, WeChat and Weibo
 * share activities; the image, QQ-image and GIF paths first load or download data through
 * callbacks that are handed this manager.
 */
package com.drarario.daily.logic.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarario.daily.AppContextHolder;
import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.dialog.AppDirs;
import com.drarario.daily.dialog.DialogUtils;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.dialog.StringUtils;
import com.drarario.daily.dialog.image.ImageLoader2;
import com.drarario.daily.logic.camera.CameraPaths;
import com.drarario.daily.logic.download.manager.DownloadManager;
import com.drarario.daily.logic.share.qq.QQShareActivity;
import com.drarario.daily.logic.share.qzone.QZoneShareActivity;
import com.drarario.daily.logic.share.sina.WBShareActivity;
import com.drarario.daily.logic.share.wechat.WeChatShareActivity;
import com.drarario.daily.logic.user.UserManager;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享功能
 */
public class ShareManager {

    /**
     * Log tag, also used by ShareImageCallback.
     */
    static final String TAG = ShareManager.class.getSimpleName();

    // qq instance
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Created once in the private constructor and handed out by getTencent.
     */
    private Tencent tencent;

    /**
     * Created lazily by getInstance; nothing in this class resets it.
     */
    private static ShareManager instance = null;

    /**
     * Set in the constructor to the camera temp dir plus "cache_share". Callers append ".jpg" to
     * it, so it serves as a file path prefix rather than as a directory that this class writes
     * into.
     */
    String cacheDir = "";

    /**
     * Toast text used by ShareImageCallback and shareImageFileToQQ when no image is available to
     * share.
     */
    String fetchFailedMsg = "获取分享图失败";

    public static final String DEFAULT_IMAGE_URL = "http://i5.topit.me/5/05/89/1128252024af689055o.jpg";

    /**
     * Package allow-list for the popup grid. An activity is shown only if its package is in this
     * list and its class name is a key of activityLabels.
     */
    static ArrayList<String> supportedPackages = new ArrayList<String>();
    /**
     * Maps activity class names to the labels shown in the grid. Keys are unique, so a second put
     * for the same class name only overwrites the value.
     */
    private static Map<String, String> activityLabels = new HashMap<String, String>();
    private static ArrayList<String> weiboPackages = new ArrayList<String>();

    static {
        // Each platform adds its package and then labels its activity class names. The two QZone
        // class names share one label, so either one shows up as "QQ空间".
        supportedPackages.add("com.tencent.mm");

        activityLabels.put("com.tencent.mm.ui.tools.ShareImgUI", "微信");
        activityLabels.put("com.tencent.mm.ui.tools.ShareToTimeLineUI", "朋友圈");
        activityLabels.put("com.tencent.mm.ui.tools.AddFavoriteUI", "微信收藏");

        supportedPackages.add("com.tencent.mobileqq");
        activityLabels.put("com.tencent.mobileqq.activity.JumpActivity", "QQ");
        activityLabels.put("cooperation.qqfav.widget.QfavJumpActivity", "QQ收藏");

        supportedPackages.add("com.qzone");
        activityLabels.put("com.qzone.ui.operation.QZonePublishMoodActivity", "QQ空间");
        activityLabels.put("com.qzonex.module.operation.ui.QZonePublishMoodActivity", "QQ空间");

        supportedPackages.add("com.sina.weibo");
        activityLabels.put("com.sina.weibo.ComposerDispatchActivity", "新浪微博");

        supportedPackages.add("com.sina.weibog3");
        activityLabels.put("com.sina.weibo.ComposerDispatchActivity", "新浪微博");

        supportedPackages.add("com.tencent.WBlog");
        activityLabels.put("com.tencent.WBlog.intentproxy.TencentWeiboIntent", "腾讯微博");

        weiboPackages.add("com.tencent.WBlog");
        weiboPackages.add("com.sina.weibo");
    }

    /**
     * Application context set in the constructor. Starting an activity from a non-activity context
     * requires FLAG_ACTIVITY_NEW_TASK, which is why every intent started from here or by the
     * callbacks sets it.
     */
    Context context;
    /**
     * Post of the latest share, showSharePopup or shareAfterAuth call, or null if that call had a
     * null activity or post. It is read by shareBySystem, queryShareActivities, sendToTarget,
     * copyShareLink, reportShare and ShareItemClickListener.
     */
    Post currentPost = null;

    /**
     * Requires AppContextHolder to already hold a context. The Tencent instance is created from
     * QQ_APP_ID and the application context.
     */
    private ShareManager() {
        context = AppContextHolder.getAppContext().getApplicationContext();
        cacheDir = CameraPaths.getTempDir() + File.separator + "cache_share";

        if (tencent == null) {
            this.tencent = Tencent.createInstance(QQ_APP_ID, context);
        }
    }

    /**
     * currentPost is cleared before validation, so a rejected call leaves no stale post behind. A
     * valid post must be stored before dispatch, because shareBySystem takes the image URL and
     * text from currentPost rather than from its argument.
     */
    public void share(Activity activity, Post post) {
        currentPost = null;
        if (activity == null || post == null) {
            return;
        }
        currentPost = post;

        // 登录后走各平台 SDK 的分享（分享成功上报经验），未登录用系统分享
        if (UserManager.getInstance().isLoggedIn()) {
            // shareAfterAuth repeats the same null checks and assignment, so the stored post is
            // unchanged.
            shareAfterAuth(activity, post);
        } else {
            shareBySystem(activity, post);
        }
    }

    /**
     * Precondition: currentPost must already hold the same post, for example as set by share. The
     * image check uses post, but the URL and text come from currentPost, and a null currentPost
     * fails on the first line.
     */
    public void shareBySystem(final Activity activity, Post post) {
        String uriStr = currentPost.image;
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        final boolean isImage = this.isImagePost(post);
        if (isImage) {
            // The image branch is asynchronous. The dialog is shown here, and ShareImageCallback
            // dismisses it and launches the chooser once the bitmap arrives, so this method
            // returns before anything is shared.
            Dialog progressDialog = DialogUtils.showLoadingDialog(activity, "", false, true);
            progressDialog.show();
            ImageLoader2.ImageCallback shareImageCallback = new ShareImageCallback(this, progressDialog, sendIntent, activity);
            loadImage(Uri.parse(uriStr), shareImageCallback);
        } else {
            String from = "来自" + context.getResources().getString(R.string.app_name);
            // For example, title "A", url "u" and app name "N" give "A  u 来自N", with two spaces
            // after the title. This path uses the post's url field, whereas shareLinkWithTarget
            // uses shareUrl.
            String content = currentPost.title + "  " + currentPost.url + " " + from;
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, content);
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(Intent.createChooser(sendIntent, "分享到"));
        }
    }

    /**
     * Converts the resolved ACTION_SEND activities into grid rows, keeping PackageManager's order.
     * A row is kept only if its package is in supportedPackages and its class name is a key of
     * activityLabels, so every kept row's label comes from activityLabels.
     */
    private ArrayList<ShareTarget> getShareTargets(Context context) {
        List<ResolveInfo> infos = queryShareActivities(context);
        PackageManager pm = context.getPackageManager();
        ArrayList<ShareTarget> targets = new ArrayList<ShareTarget>();
        // An empty query result gives an empty list, and the popup then shows only the copy-link
        // entry.
        for (ResolveInfo info : infos) {
            boolean support = supportedPackages.contains(info.activityInfo.packageName);
            if (support && activityLabels.containsKey(info.activityInfo.name)) {
                ShareTarget target = new ShareTarget();
                target.icon = info.loadIcon(pm);
                target.packageName = info.activityInfo.packageName;
                target.activityName = info.activityInfo.name;
                String label = info.loadLabel(pm).toString();
                if (activityLabels.containsKey(target.activityName)) {
                    label = activityLabels.get(target.activityName);
                }
                target.label = label;
                Logger.debug(TAG, "app <===> " + label + ", " + target.packageName + ", " + target.activityName);
                targets.add(target);
            }
        }
        return targets;
    }

    /**
     * Views of the most recently built popup; each build overwrites them.
     */
    private GridView gridView;
    private View cancelView;

    public void showSharePopup(Activity activity, Post post) {
        currentPost = null;
        if (activity == null || post == null) {
            return;
        }
        currentPost = post;

        ArrayList<ShareTarget> targets = getShareTargets(context);
        Dialog shareDialog = createSharePopupDialog(activity, targets);
        if (shareDialog != null) {
            shareDialog.show();
        }
    }

    private Dialog createSharePopupDialog(Activity activity, ArrayList<ShareTarget> targets) {
        return buildSharePopupDialog(activity, targets);
    }

    /**
     * The caller's list is appended to, not copied, so the copy-link entry always comes last. A
     * null list becomes an empty one, so the popup still offers copy link.
     */
    private Dialog buildSharePopupDialog(Activity activity, ArrayList<ShareTarget> targets) {
        Dialog dialog = DialogUtils.createShareSystemDialog(activity);
        gridView = (GridView) dialog.findViewById(R.id.share_gridview);
        if (targets == null) {
            targets = new ArrayList<ShareManager.ShareTarget>();
        }
        // 复制链接
        ShareTarget copyLink = new ShareTarget();
        // The decoded resource is scaled into a new bitmap with filtering; for example, a 48x48
        // decode becomes a 96x96 icon.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bt_popup_share_copylink_n);
        Matrix matrix = new Matrix();
        matrix.postScale(2f, 2f); // 长宽各放大 2 倍
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        copyLink.icon = new BitmapDrawable(bitmap);
        copyLink.label = "复制链接";
        // "copy_link" is not an installed package. It only marks this row, which has no
        // activityName.
        copyLink.packageName = "copy_link";
        targets.add(copyLink);

        AppAdapter adapter = new AppAdapter(targets);
        gridView.setAdapter(adapter);
        // The listener reads the tapped item back from this same adapter by position, so the grid
        // and the list stay in step.
        gridView.setOnItemClickListener(new ShareItemClickListener(this, adapter, dialog));
        cancelView = dialog.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new DismissClickListener(this, dialog));
        return dialog;
    }

    /**
     * Copies currentPost.shareUrl. With no post set, the four-character text "null" is copied
     * instead, and the toast is shown either way.
     */
    final void copyShareLink() {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String shareUrl = currentPost != null ? currentPost.shareUrl : "null";
        cmb.setText(shareUrl);
        Toast.makeText(context, "已经复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * One row of the popup grid. packageName and activityName together name the component that
     * sendToTarget starts. The private constructor limits creation to code inside ShareManager.
     */
    static class ShareTarget {
        public Drawable icon;
        public String label;
        public String packageName;
        public String activityName;

        private ShareTarget() {
        }
    }

    public List<ResolveInfo> queryShareActivities(Context context) {
        List<ResolveInfo> resolves = new ArrayList<ResolveInfo>();
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (currentPost != null && isImagePost(currentPost)) {
            // 图片
            intent.setType("image/*");
        } else {
            // 文字
            intent.setType("text/plain");
        }
        PackageManager pm = context.getPackageManager();
        resolves = pm.queryIntentActivities(intent, 0);
        return resolves;
    }

    final void sendToTarget(ShareTarget target, String subject, String content, File file) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setComponent(new ComponentName(target.packageName, target.activityName));

        boolean isImage = currentPost != null && isImagePost(currentPost);
        if (isImage) {
            shareIntent.setType("image/*");
        } else {
            shareIntent.setType("text/plain");
        }
        if (isImage && file != null && file.exists()) {
            Uri imageUri = Uri.fromFile(file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        }
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(shareIntent);
    }

    /**
     * Only starts an asynchronous load of post.image; nothing is sent here. ShareImageCallback2
     * receives the target, the image-title subject and the excerpt along with this manager.
     */
    public void shareImageWithTarget(ShareTarget target, Post post) {
        // share image target
        String subject = AppContextHolder.getAppContext().getResources().getString(R.string.s_share_image_title);
        String content = post.excerpt;
        ImageLoader2.ImageCallback shareImageCallback = new ShareImageCallback2(this, target, subject, content);
        String image = post.image;
        loadImage(Uri.parse(image), shareImageCallback);
    }

    /**
     * Uses the same text format as the system text share, but with shareUrl. A null file is
     * passed, so sendToTarget never attaches a stream here.
     */
    public void shareLinkWithTarget(ShareTarget target, Post post) {
        // share url target
        String from = "来自" + context.getResources().getString(R.string.app_name);
        String title = post.title;
        String content = title + "  " + post.shareUrl + " " + from;
        sendToTarget(target, title, content, null);
    }

    /**
     * Child views of one grid cell, kept in the cell's tag so that recycled cells skip
     * findViewById.
     */
    private static class ViewHolder {
        public ImageView icon;
        public TextView label;
    }

    /**
     * Inner, non-static class, so getView can use the manager's context. The list passed to the
     * constructor is stored as is, so later changes to it reach the grid.
     */
    class AppAdapter extends BaseAdapter {
        private ArrayList<ShareTarget> items = new ArrayList<ShareTarget>();

        public AppAdapter() {
        }

        public AppAdapter(ArrayList<ShareTarget> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so rows are told apart only by position, as
            // ShareItemClickListener does.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.dialog_share_system_item, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.appShareIcon);
                holder.label = (TextView) convertView.findViewById(R.id.appShareName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ShareTarget target = items.get(position);
            holder.icon.setImageDrawable(target.icon);
            holder.label.setText(target.label);
            // The background is reset to transparent on every bind, recycled views included.
            convertView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            return convertView;
        }

    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static ShareManager getInstance() {
        if (null == instance) {
            synchronized (ShareManager.class) {
                if (null == instance) {
                    instance = new ShareManager();
                }
            }
        }

        return instance;
    }

    /**
     * 是否安装微信
     * @return
     */
    public boolean isWeixinInstalled() {
        final String weixinPack = "com.tencent.mm";
        // When the app is missing, the not-installed toast is shown here, so callers only need to
        // act on the return value. The other install checks below work the same way.
        boolean installed = AppDirs.isPackageInstalled(weixinPack);
        if (!installed) {
            String msg = context.getString(R.string.s_install_weixin_none);
            ToastHelper.show(msg);
        }
        return installed;
    }

    /**
     * 是否安装微博
     * @return
     */
    public boolean isWeiboInstalled() {
        final String sinaPack = "com.sina.weibog3";
        // Only com.sina.weibog3 is checked, so a device with only com.sina.weibo installed gets
        // false and the toast.
        boolean installed = AppDirs.isPackageInstalled(sinaPack);
        if (!installed) {
            String msg = context.getString(R.string.s_install_weibo_none);
            ToastHelper.show(msg);
        }
        return installed;
    }

    /**
     * 是否安装QQ
     * @return
     */
    public boolean isQQInstalled() {
        final String qqPack = "com.tencent.mobileqq";
        boolean installed = AppDirs.isPackageInstalled(qqPack);
        if (!installed) {
            String msg = context.getString(R.string.s_install_qq_none);
            ToastHelper.show(msg);
        }
        return installed;
    }

    /**
     * 是否安装QQ空间
     * @return
     */
    public boolean isQZoneInstalled() {
        final String qZonePack = "com.qzone";
        boolean installed = AppDirs.isPackageInstalled(qZonePack);
        if (!installed) {
            String msg = context.getString(R.string.s_install_qzone_none);
            ToastHelper.show(msg);
        }
        return installed;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    /**
     * 弹出分享对话框
     * @param activity
     * @param post
     */
    public void shareAfterAuth(Activity activity, Post post) {
        // Validates and stores the post the same way share does, so it can also be called
        // directly. Which platform method runs is left to the ShareClickListener given to the
        // dialog.
        currentPost = null;
        if (activity == null || post == null) {
            return;
        }
        currentPost = post;

        ShareClickListener shareClickListener = new ShareClickListener(this, post, activity);
        DialogUtils.showShareDialog(activity, shareClickListener);
    }

    private void loadImage(Uri uri, ImageLoader2.ImageCallback callback) {
        // Every image load goes through ImageLoader2.load with the application context and the
        // value 100L. Results arrive only through callback.
        ImageLoader2.load(context, uri, callback, 100L);
    }

    /**
     * 是否是图片帖子
     * @param post
     * @return
     */
    final boolean isImagePost(Post post) {
        // Case-insensitive, so "Photo" and "IMAGE" both count. A null type gives false, because
        // equalsIgnoreCase on the literal accepts null.
        return "photo".equalsIgnoreCase(post.type) || "image".equalsIgnoreCase(post.type);
    }

    /**
     * 是否是 gif 图片 帖子
     * @param post
     * @return
     */
    final boolean isGifPost(Post post) {
        // GIF posts are not image posts for isImagePost, so queryShareActivities and sendToTarget
        // treat them as text.
        return "gif".equalsIgnoreCase(post.type);
    }

    //-------------------------------------部分订制第三方处理开始--------------------------------------
    public Tencent getTencent() {
        return tencent;
    }

    /**
     * 分享到QQ
     * @param post
     */
    public void shareToQQ(Post post) {
        // image starts as the imageSmall URL and is replaced by the saved launcher-icon path when
        // saving succeeds. If saving throws, the URL is kept. The icon goes to the same cacheDir +
        // ".jpg" path that the image callbacks write.
        String title = post.title;
        String summary = "";
        String image = post.imageSmall;
        String target = post.shareUrl;
        try {
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            image = ImageLoader2.saveBitmap(cacheDir + ".jpg", false, icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.setClass(context, QQShareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 参数
        intent.putExtra("qq_share_type", 1);
        intent.putExtra("qq_share_title", title);
        intent.putExtra("qq_share_summary", summary);
        intent.putExtra("qq_share_image_url", image);
        intent.putExtra("qq_share_target_url", target);
        context.startActivity(intent);
    }

    /**
     * 分享特定的filename 到 QQ
     * @param filename
     */
    void shareImageFileToQQ(Post post, String filename) {
        // Takes a file that a callback has already saved. When StringUtils.isEmpty reports the
        // filename empty, only the fetch-failure toast is shown and QQShareActivity is not
        // started.
        String title = AppContextHolder.getAppContext().getResources().getString(R.string.s_share_image_title);
        String summary = post.excerpt;
        String image = filename;
        String target = post.shareUrl;
        if (StringUtils.isEmpty(image)) {
            ToastHelper.show(fetchFailedMsg);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, QQShareActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 参数
            intent.putExtra("qq_share_type", 5);
            intent.putExtra("qq_share_title", title);
            intent.putExtra("qq_share_summary", summary);
            intent.putExtra("qq_share_image_url", image);
            intent.putExtra("qq_share_target_url", target);
            context.startActivity(intent);
        }
    }

    /**
     * 分享图片类帖子到 QQ
     * @param post
     */
    public void shareImagePostToQQ(Post post) {
        // Only loads post.image, and nothing is sent here. QQShareImageCallback receives the image
        // title, the excerpt and the share URL along with this manager.
        String title = AppContextHolder.getAppContext().getResources().getString(R.string.s_share_image_title);
        String summary = post.excerpt;
        String image = post.image;
        String target = post.shareUrl;

        ImageLoader2.ImageCallback shareImageCallback = new QQShareImageCallback(this, title, summary, target);
        loadImage(Uri.parse(image), shareImageCallback);
    }

    /**
     * 分享文字帖子到微信
     * @param post
     */
    public void shareLinkToWeChat(Post post) {
        // Sends the small image URL and an empty summary. It differs from
        // shareLinkToWeChatTimeline only in passing false for wechat_share_type.
        String title = post.title;
        String summary = "";
        String image = post.imageSmall;
        String target = post.shareUrl;
        Intent intent = new Intent();
        intent.setClass(context, WeChatShareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 参数
        intent.putExtra("wechat_share_type", false);
        intent.putExtra("wechat_share_content_type", 1);
        intent.putExtra("wechat_share_title", title);
        intent.putExtra("wechat_share_summary", summary);
        intent.putExtra("wechat_share_image_url", image);
        intent.putExtra("wechat_share_target_url", target);
        context.startActivity(intent);
    }

    /**
     * 分享图片帖子到微信
     * @param post
     */
    public void shareImageToWeChat(Post post) {
        String title = post.title;
        // An empty title falls back to the excerpt, then to authorName. For example, title "" and
        // excerpt "E" give "E", and when both are empty the author name is used.
        if (TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(post.excerpt)) {
                title = post.authorName;
            } else {
                title = post.excerpt;
            }
        }
        // The summary is the author name here, while the timeline variant sends an empty summary.
        String summary = post.authorName;
        String image = post.image;
        String target = post.shareUrl;
        Intent intent = new Intent();
        intent.setClass(context, WeChatShareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 参数
        intent.putExtra("wechat_share_type", false);
        intent.putExtra("wechat_share_content_type", 2);
        intent.putExtra("wechat_share_title", title);
        intent.putExtra("wechat_share_summary", summary);
        intent.putExtra("wechat_share_image_url", image);
        intent.putExtra("wechat_share_target_url", target);
        context.startActivity(intent);
    }

    /**
     * 分享文字帖子到微信朋友圈
     * @param post
     */
    public void shareLinkToWeChatTimeline(Post post) {
        String title = post.title;
        String summary = "";
        String image = post.imageSmall;
        String target = post.shareUrl;
        Intent intent = new Intent();
        intent.setClass(context, WeChatShareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 参数
        intent.putExtra("wechat_share_type", true);
        intent.putExtra("wechat_share_content_type", 1);
        intent.putExtra("wechat_share_title", title);
        intent.putExtra("wechat_share_summary", summary);
        intent.putExtra("wechat_share_image_url", image);
        intent.putExtra("wechat_share_target_url", target);
        context.startActivity(intent);
    }

    /**
     * 分享图片帖子到微信朋友圈
     * @param post
     */
    public void shareImageToWeChatTimeline(Post post) {
        // Same title fallback as shareImageToWeChat, but wechat_share_type is true and the summary
        // is empty.
        String title = post.title;
        if (TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(post.excerpt)) {
                title = post.authorName;
            } else {
                title = post.excerpt;
            }
        }
        String summary = "";
        String image = post.image;
        String target = post.shareUrl;
        Intent intent = new Intent();
        intent.setClass(context, WeChatShareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 参数
        intent.putExtra("wechat_share_type", true);
        intent.putExtra("wechat_share_content_type", 2);
        intent.putExtra("wechat_share_title", title);
        intent.putExtra("wechat_share_summary", summary);
        intent.putExtra("wechat_share_image_url", image);
        intent.putExtra("wechat_share_target_url", target);
        context.startActivity(intent);
    }

    /**
     * 分享文字帖子到QQ空间
     * @param post
     */
    public void shareLinkToQZone(Post post) {
        String title = post.title;
        String summary = "";
        String image = post.imageSmall;
        String target = post.shareUrl;
        try {
            // As in shareToQQ, imageSmall is replaced by the saved launcher-icon path only when
            // the save does not throw.
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            image = ImageLoader2.saveBitmap(cacheDir + ".jpg", false, icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.setClass(context, QZoneShareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 参数
        intent.putExtra("qzone_share_type", 1);
        intent.putExtra("qzone_share_title", title);
        intent.putExtra("qzone_share_summary", summary);
        intent.putExtra("qzone_share_image_url", image);
        intent.putExtra("qzone_share_target_url", target);
        context.startActivity(intent);
    }

    /**
     * 分享图片帖子到 QQ 空间
     * @param post
     */
    public void shareImageToQZone(Post post) {
        String title = AppContextHolder.getAppContext().getResources().getString(R.string.s_share_image_title);
        String summary = post.excerpt;
        // The full post.image URL is passed straight through with no load first, and with the same
        // qzone_share_type value as the link variant.
        String image = post.image;
        String target = post.shareUrl;
        Intent intent = new Intent();
        intent.setClass(context, QZoneShareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 参数
        intent.putExtra("qzone_share_type", 1);
        intent.putExtra("qzone_share_title", title);
        intent.putExtra("qzone_share_summary", summary);
        intent.putExtra("qzone_share_image_url", image);
        intent.putExtra("qzone_share_target_url", target);
        context.startActivity(intent);
    }

    /**
     * 文字帖子分享到微博
     * @param post
     */
    public void shareLinkToWeibo(Post post) {
        String title = post.title;
        String summary = "";
        // The Weibo link share passes imageSmall and an empty summary, with no icon substitution.
        String image = post.imageSmall;
        String target = post.shareUrl;
        Intent intent = new Intent();
        intent.setClass(context, WBShareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 参数
        intent.putExtra("sina_share_content_type", 1);
        intent.putExtra("sina_share_title", title);
        intent.putExtra("sina_share_summary", summary);
        intent.putExtra("sina_share_image_url", image);
        intent.putExtra("sina_share_target_url", target);
        context.startActivity(intent);
    }

    /**
     * 分享图片帖子到微博
     * @param post
     */
    public void shareImageToWeibo(Post post) {
        String excerpt = post.excerpt;
        String imageTitle = AppContextHolder.getAppContext().getResources().getString(R.string.s_share_image_title);
        // The resource title is used only when StringUtils.isEmpty(imageTitle) holds; for a
        // non-empty resource string the title becomes the excerpt.
        String title = StringUtils.isEmpty(imageTitle) ? imageTitle : excerpt;
        String image = post.image;
        String target = post.shareUrl;
        Intent intent = new Intent();
        intent.setClass(context, WBShareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 参数
        intent.putExtra("sina_share_content_type", 2);
        intent.putExtra("sina_share_title", title);
        intent.putExtra("sina_share_summary", "");
        intent.putExtra("sina_share_image_url", image);
        intent.putExtra("sina_share_target_url", target);
        context.startActivity(intent);
    }

    /**
     * GIF帖子 分享到微信
     * @param post
     * @param filename
     */
    void shareGifToWeChat(Post post, String filename) {
        String title = post.title;
        // Same title fallback as shareImageToWeChat. The local GIF path goes in an extra of its
        // own, next to the remote image URL.
        if (TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(post.excerpt)) {
                title = post.authorName;
            } else {
                title = post.excerpt;
            }
        }
        String summary = post.authorName;
        String image = post.image;
        String target = post.shareUrl;
        Intent intent = new Intent();
        intent.setClass(context, WeChatShareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 参数
        intent.putExtra("wechat_share_type", false);
        intent.putExtra("wechat_share_content_type", 3);
        intent.putExtra("wechat_share_title", title);
        intent.putExtra("wechat_share_summary", summary);
        intent.putExtra("wechat_share_image_url", image);
        intent.putExtra("wechat_share_target_url", target);
        intent.putExtra("wechat_share_gif_image_path", filename);
        context.startActivity(intent);
    }

    /**
     * 下载 GIF 后分享帖子
     * @param activity
     * @param post
     */
    public void fetchGifAndShare(Activity activity, Post post) {
        // With a null activity nothing happens and no dialog is shown. Otherwise the shown dialog
        // and the activity are handed to PostGifShareCallback, and this method never dismisses the
        // dialog.
        if (activity != null) {
            String message = activity.getString(R.string.s_loading_post_gif_get);
            Dialog progressDialog = DialogUtils.showLoadingDialog(activity, message, false, true);
            progressDialog.show();
            DownloadManager.getInstance().downloadPostGif(post, new PostGifShareCallback(this, progressDialog, activity));
        }
    }

    /**
     * 下载 GIF 后分享帖子
     * @param activity
     * @param post
     */
    public void fetchGifAndShareTimeline(Activity activity, Post post) {
        if (activity != null) {
            String message = activity.getString(R.string.s_loading_post_gif_get);
            Dialog progressDialog = DialogUtils.showLoadingDialog(activity, message, false, true);
            progressDialog.show();
            // Differs from fetchGifAndShare only in the callback, PostGifSaveCallback, that
            // receives the download.
            DownloadManager.getInstance().downloadPostGif(post, new PostGifSaveCallback(this, progressDialog, activity));
        }
    }

    /**
     * 分享结果通知
     * @param result
     * @param from 来自哪里的分享(如：微信)
     */
    public void onShareResult(boolean result, String from) {
        // Only a successful result is logged and reported. A false result does nothing.
        if (result) {
            Logger.debug(TAG, "notifyShareResult, from -> " + from);
            reportShare();
        }
    }

    /**
     * 上报分享
     */
    private void reportShare() {
        // Reports whatever currentPost holds when the result arrives, so a share started later
        // replaces the reported post. Nothing is sent unless a user is logged in and a post is
        // set; the API response goes to ShareExperienceCallback.
        if (UserManager.getInstance().isLoggedIn() && currentPost != null) {
            String token = UserManager.getInstance().getSessionToken();
            ApiClient.sharePost(token, currentPost.id, "share_post", new ShareExperienceCallback(this));
        }
    }

    //-------------------------------------部分订制第三方处理结束--------------------------------------

}
