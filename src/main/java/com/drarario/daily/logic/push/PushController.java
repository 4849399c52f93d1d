/*
 * Singleton around the PushAgent for the application context. It switches push on or off with the
 * register and unregister callbacks and reports app start. It also keeps a Bundle of pending push
 * extras, whose "link" entry is later opened by PushActionRunnable. Callers store extras with
 * saveExtraBundle and then call doPushActionFromExtraBundle once the main activity can take them;
 * the runnable removes the link after dispatching. Alias and tag helpers check their input and
 * registration on the calling thread, run the SDK call in an AsyncTask and log the outcome.
 */
package com.drarario.daily.logic.push;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.drarario.daily.AppContextHolder;
import com.drarario.daily.AppConfig;
import com.drarario.daily.handler.UiHandler;
import com.drarario.daily.dialog.Logger;
import com.umeng.common.message.UmengMessageDeviceConfig;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.local.UmengLocalNotification;
import com.umeng.message.local.UmengNotificationBuilder;
import com.umeng.message.tag.TagManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PushController {

    public static final String TAG          = "UmengPush";

    public static final String LINK_KEY     = "link";

    /**
     * Created lazily by getInstance; there is no other setter.
     */
    private static PushController   instance;

    /**
     * One Toast is reused, so each showToast call replaces the shown text instead of queuing
     * another toast.
     */
    private Toast toast;

    /**
     * Shared with PushActionRunnable, which reads and removes LINK_KEY; as a public field it can
     * also be changed directly by other code.
     */
    public Bundle pushExtras = new Bundle();
    /**
     * Both callbacks keep a reference to this controller so they can read its context.
     */
    public IUmengRegisterCallback registerCallback = new PushRegisterCallback(this);
    public IUmengUnregisterCallback unregisterCallback = new PushUnregisterCallback(this);

    /**
     * Package-private so the register callbacks can read it; set once from AppContextHolder in the
     * constructor.
     */
    Context context;
    private PushAgent       pushAgent;

    public void saveExtraBundle(Bundle extras) {
        // putAll overwrites keys already present, so a newer push link replaces an older pending
        // one.
        pushExtras.putAll(extras);
        Logger.debug(TAG, "addPushExtra after: link = " + pushExtras.getString(LINK_KEY));
    }

    public void removePushExtra(String pushKey) {
        pushExtras.remove(pushKey);
        Logger.debug(TAG, "removePushExtra after: key = " + pushKey);
    }

    public void clearPushExtras() {
        pushExtras.clear();
        Logger.debug(TAG, "clearPushExtra after.");
    }

    public void doPushActionFromExtraBundle() {
        Logger.debug(TAG, "doPushActionFromExtraBundle before.");
        // Nothing is scheduled without a link; with one, the runnable runs on the main looper 800
        // ms later and checks the activity state only at that time.
        if (pushExtras.containsKey(LINK_KEY)) {
            new UiHandler(Looper.getMainLooper()).runDelayed(new PushActionRunnable(this), 800L);
        }
        Logger.debug(TAG, "doPushActionFromExtraBundle after.");
    }

    /**
     * The debug, mute and merge settings are applied on every call, before the enable or disable
     * step, whichever way it goes.
     */
    public void pushEnable(boolean enable) {
        if (this.pushAgent != null) {
            this.pushAgent.setDebugMode(AppConfig.DEBUG);
            this.pushAgent.setMuteDurationSeconds(10); // 设置静音时长，单位秒
            this.pushAgent.setMergeNotificaiton(false); // 是否合并通知
            Logger.debug(TAG, "pushEnable =======================================");
            String tag1 = "isEnabled = " + this.pushAgent.isEnabled();
            String tag2 = "isRegistered = " + UmengRegistrar.isRegistered(this.context);
            Logger.debug(TAG, "pushEnable -> " + tag1 + ", " + tag2);
            if (enable) {
                this.pushAgent.enable(this.registerCallback);
                Logger.debug(TAG, "invoke.pushEnable.enable");
            } else if (this.pushAgent.isEnabled()) {
                this.pushAgent.disable(this.unregisterCallback);
                Logger.debug(TAG, "invoke.pushEnable.disable");
            }
            PushAgent.sendSoTimeout(this.context, 600);
            Logger.debug(TAG, "invoke.pushEnable -> enable: " + this.pushAgent.isEnabled());
            Logger.debug(TAG, "invoke.pushEnable -> registered: " + UmengRegistrar.isRegistered(this.context));
            logPushStatus();
            Logger.debug(TAG, "=============================");
        }
    }

    public void notifyAppStart() {
        if (this.pushAgent != null) {
            this.pushAgent.onAppStart();
        }
    }

    /**
     * Takes whatever context AppContextHolder holds at the first getInstance call; later changes
     * there are not picked up by this singleton.
     */
    private PushController() {
        this.context = AppContextHolder.getAppContext();
        this.pushAgent = PushAgent.getInstance(this.context);
    }

    public static PushController getInstance() {
        // The second null check inside the lock stops two threads that both saw null from creating
        // two controllers.
        if (instance == null) {
            synchronized (PushController.class) {
                if (instance == null) {
                    instance = new PushController();
                }
            }
        }
        return instance;
    }

    private void switchPush(){
        Logger.info(TAG, "switch Push:" + String.format("enabled:%s  isRegistered:%s", this.pushAgent.isEnabled(), this.pushAgent.isRegistered()));
        // Toggles: push is enabled only when it is both disabled and unregistered; any other
        // state, such as enabled but unregistered, leads to disable.
        if (!this.pushAgent.isEnabled() && !UmengRegistrar.isRegistered(this.context)) {
            this.pushAgent.enable(this.registerCallback);
        } else {
            this.pushAgent.disable(this.unregisterCallback);
        }
    }

    private void logPushStatus() {
        // Logging only: it reports package name, enabled and registered flags, device token and
        // app version, with the SDK version written as a fixed string.
        Logger.debug(TAG, "应用包名：" + this.context.getApplicationContext().getPackageName() + "\n"
                + String.format("enabled:%s  \nisRegistered:%s  \nDeviceToken:%s \nSdkVersion:%s \nAppVersionCode:%s \nAppVersionName:%s",
                this.pushAgent.isEnabled(), this.pushAgent.isRegistered(), this.pushAgent.getRegistrationId(), "2.6.0", UmengMessageDeviceConfig.getAppVersionCode(this.context), UmengMessageDeviceConfig.getAppVersionName(this.context)));
        Logger.debug(TAG, "updateStatus:" + String.format("enabled:%s  isRegistered:%s",this.pushAgent.isEnabled(), this.pushAgent.isRegistered()));
    }

    /*
     * 设置本地通知，定时是1小时后
     */
    private void scheduleLocalNotification() {
        UmengLocalNotification localNotification = new UmengLocalNotification();
        long time = System.currentTimeMillis() + 1000 * 3600;
        // The trigger time is formatted in the device's default time zone with a 24-hour clock, in
        // the pattern shown.
        String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
        localNotification.setDateTime(dateTime);
        localNotification.setRepeatingNum(100);
        localNotification.setRepeatingUnit(2);
        localNotification.setRepeatingInterval(4);
        UmengNotificationBuilder builder = new UmengNotificationBuilder();
        builder.setSmallIconDrawable("ic_launcher");
        builder.setLargeIconDrawable("ic_launcher");
        builder.setFlags(16);
        localNotification.setNotificationBuilder(builder);
        this.pushAgent.addLocalNotification(localNotification);
    }

    /**
     * 与别名相关操作------start
     */
    private void addExclusiveAlias(String alias_type, String _exclusive_alias) {
        // Checks run in order: alias, then type, then registration. Only the first failing check
        // shows a toast, and the task starts only when all of them pass.
        if (TextUtils.isEmpty(_exclusive_alias)) {
            showToast("请先输入Exclusive Alias");// 请输入别名
        } else if (TextUtils.isEmpty(alias_type)) {
            showToast("请先输入Alias Type");// 请输入别名类型
        } else if (!this.pushAgent.isRegistered()) {
            showToast("抱歉，还未注册");// 还未注册
        } else {
            // The alias goes first and the type second, matching the task constructor's order.
            new ExclusiveAliasTask(_exclusive_alias, alias_type).execute();
        }
    }

    private void addAlias(String alias_type, String _alias) {
        if (TextUtils.isEmpty(_alias)) {
            showToast("请先输入Alias");// 请输入别名
        } else if (TextUtils.isEmpty(alias_type)) {
            showToast("请先输入Alias Type");// 请输入别名类型
        } else if (!this.pushAgent.isRegistered()) {
            showToast("抱歉，还未注册");// 还未注册
        } else {
            new AliasTask(_alias, alias_type).execute();
        }
    }

    /**
     * Runs addExclusiveAlias on a background thread and logs the outcome on the main thread; an
     * exception from the SDK counts as failure.
     */
    class ExclusiveAliasTask extends AsyncTask<Void, Void, Boolean> {
        String alias;
        String aliasType;

        public ExclusiveAliasTask(String alias, String aliasType) {
            this.alias = alias;
            this.aliasType = aliasType;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return requestExclusiveAlias(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            showExclusiveAliasResult(result);
        }

        protected Boolean requestExclusiveAlias(Void... params) {
            boolean isSuccess = false;
            try {
                isSuccess = PushController.this.pushAgent.addExclusiveAlias(alias, aliasType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isSuccess;
        }

        /**
         * On success, a dedicated line is logged in addition to the Success/Fail line below.
         */
        protected void showExclusiveAliasResult(Boolean result) {
            if (Boolean.TRUE.equals(result)) {
                Logger.info(TAG, "exclusive alias was set successfully.");// 别名设置成功
            }
            Logger.info(TAG, "Add Exclusive Alias:" + (result ? "Success" : "Fail"));
        }
    }

    /**
     * Same flow as ExclusiveAliasTask but calls addAlias.
     */
    class AliasTask extends AsyncTask<Void, Void, Boolean> {
        String alias;
        String aliasType;

        public AliasTask(String alias, String aliasType) {
            this.alias = alias;
            this.aliasType = aliasType;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return requestAlias(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            showAliasResult(result);
        }

        protected Boolean requestAlias(Void... params) {
            boolean isSuccess = false;
            try {
                isSuccess = PushController.this.pushAgent.addAlias(this.alias, this.aliasType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isSuccess;
        }

        protected void showAliasResult(Boolean result) {
            if (Boolean.TRUE.equals(result)) {
                Logger.info(TAG, "alias was set successfully.");// 别名设置成功
            }
            Logger.info(TAG, "Add Alias:" + (result ? "Success" : "Fail"));
        }
    }

    /**
     * 与别名相关操作End-------
     */

    private void addTag(String tag) {
        // The tag text may hold several comma-separated tags; TagTask splits it.
        if (TextUtils.isEmpty(tag)) {
            showToast("请先输入Tag");// 标签为空
        } else if (!this.pushAgent.isRegistered()) {
            showToast("抱歉，还未注册");// 还未注册
        } else {
            new TagTask(tag).execute();
        }
    }
    // 获得所有标签
    private void listTags() {
        if (!this.pushAgent.isRegistered()) {
            showToast("抱歉，还未注册");// 还未注册
        } else {
            new TagLoadTask().execute();
        }
    }

    /**
     * Adds every tag from a comma-separated string in one SDK call and logs the SDK's result text.
     */
    class TagTask extends AsyncTask<Void, Void, String> {
        String   tagString;
        String[] tags;

        public TagTask(String tagString) {
            this.tagString = tagString;
            // String.split keeps surrounding spaces and drops only trailing empty parts: "news,
            // sports" gives "news" and " sports", and "a,,b" gives an empty middle tag.
            this.tags = tagString.split(",");
        }

        @Override
        protected String doInBackground(Void... params) {
            return requestTags(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showTagResult(result);
        }

        protected String requestTags(Void... params) {
            // The result is the SDK's result text, or "Fail" if the call throws.
            String isSuccess = "Fail";
            try {
                TagManager.Result result = PushController.this.pushAgent.getTagManager().add(this.tags);
                Logger.debug(TAG, result.toString());
                isSuccess = result.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isSuccess;
        }

        protected void showTagResult(String result) {
            Logger.info(TAG, "Add Tag:\n" + result);
        }
    }

    /**
     * Reads the device's tag list on a background thread and logs it one tag per line on the main
     * thread.
     */
    class TagLoadTask extends AsyncTask<Void, Void, List<String>> {
        @Override
        protected List<String> doInBackground(Void... params) {
            return loadTags(params);
        }

        @Override
        protected void onPostExecute(List<String> result) {
            showTags(result);
        }

        protected List<String> loadTags(Void... params) {
            // Starting from an empty list means a throwing list() call logs "Tags:" with no
            // entries instead of the null branch.
            List<String> tags = new ArrayList<String>();
            try {
                tags = PushController.this.pushAgent.getTagManager().list();
                Logger.debug(TAG, String.format("list tags: %s", TextUtils.join(",", tags)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return tags;
        }

        protected void showTags(List<String> loadedTags) {
            if (loadedTags != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("Tags:\n");
                for (int i = 0; i < loadedTags.size(); i++) {
                    sb.append(loadedTags.get(i) + "\n");
                }
                sb.append("\n");
                Logger.info(TAG, sb.toString());
            } else {
                Logger.info(TAG, "");
            }
        }
    }

    /**
     * utils
     */

    public void showToast(String text) {
        // Toast.makeText needs a thread with a Looper, so showToast and the helpers that call it
        // belong on the main thread.
        if (toast == null) {
            toast = Toast.makeText(this.context, "", Toast.LENGTH_SHORT);
        }
        toast.setText(text);
        toast.show();
    }

}
