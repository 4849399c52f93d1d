/*
 * Runs share and push flows against the launched app, with Robolectric shadows giving the
 * installed packages, started activities and services, notifications, broadcasts and clipboard.
 * sharePost waits for the feed, taps one post's share button and returns the dialog it opens. The
 * share test then checks the activity the target starts and the exp the server store records.
 * deliverPush runs the app's push IntentService on a message body, and the push tests check the
 * notification it posts or the services it starts and stops. Other tests check the services and
 * settings startup leaves behind, and the register broadcast sent after a refresh broadcast.
 */
package com.drarario.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;

import com.drarario.daily.api.model.ExtraOption;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.logic.push.MyPushIntentService;
import com.drarario.daily.logic.push.NotificationService;
import com.drarario.daily.logic.push.PushController;
import com.drarario.daily.logic.share.ShareManager;
import com.drarario.daily.logic.share.qq.QQShareActivity;
import com.drarario.daily.logic.share.qzone.QZoneShareActivity;
import com.drarario.daily.logic.share.sina.WBShareActivity;
import com.drarario.daily.logic.share.wechat.WeChatShareActivity;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.receiver.settings.ExtraSettingManager;
import com.drarario.daily.ui.user.UserHomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Jobs of sharing and push: sharing a feed post through the QQ, QZone, WeChat and Weibo SDKs with the share
 * reward, a push message becoming a notification whose tap opens its link, and the push commands for the
 * notification service, the startup's background work and the WeChat register receiver; each from the running app
 * on the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAndPushJobsTest {

    private AppHost host;
    /**
     * The launched main activity; sharePost searches its decor view for the feed list.
     */
    private FSMain main;
    private Application app;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        main = host.launch();
        // Read after launch, so it is this test's application and its shadows hold only this
        // test's packages, intents and broadcasts.
        app = RuntimeEnvironment.getApplication();
        // A new app process: Robolectric makes a new Application per test but keeps the app's statics, and the
        // share manager would go on using the first test's Application (its package manager and started activities).
        ReflectionHelpers.setStaticField(ShareManager.class, "instance", null);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /** Puts the client apps the share targets need on the device. */
    private void installClients(String... packages) {
        // Each package is added by name with an otherwise empty PackageInfo. The no-QQ test skips
        // this step, so QQ is absent there.
        for (String p : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = p;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    /** Taps the share button of the n-th post of the feed on screen and returns the share dialog it opens. */
    private View sharePost(int n, Post[] shared) {
        // One-element arrays let the lambda hand back what it found, since a lambda can only
        // capture effectively final locals.
        ListView[] list = new ListView[1];
        // The wait needs a shown feed list holding more than n posts, so n = 4 waits for at least
        // five.
        assertTrue("the feed shows " + (n + 1) + " posts", AppHost.idleUntil(() -> {
            list[0] = (ListView) Ui.find(main.getWindow().getDecorView(), v -> v instanceof ListView
                    && v.getId() == R.id.listview && v.isShown() && Feeds.posts((ListView) v).size() > n);
            return list[0] != null;
        }));
        // shared is the caller's out slot: the chosen post is written into it so the caller can
        // name it in messages or compare its share URL.
        shared[0] = Feeds.posts(list[0]).get(n);
        // The row is matched by identity with the chosen post and its share tab is clicked; the
        // latest dialog is then taken as the share dialog.
        Ui.click(Feeds.item(list[0], p -> p == shared[0], View.class), R.id.tab_share);
        return Ui.dialog().getWindow().getDecorView();
    }

    /** A message as the Umeng push service hands it to the app's service. */
    private void deliverPush(String body) {
        // handleIntent runs the service's work on this thread, so the notification or service
        // start it causes can be read as soon as this returns.
        Robolectric.buildIntentService(MyPushIntentService.class,
                new Intent(app, MyPushIntentService.class).putExtra("body", body)).create().handleIntent();
    }

    @Test
    public void shareToEachTargetRunsItsSdkAndIsRewarded() {
        Ui.login(main);
        long uid = UserManager.getInstance().getUserId();
        // Every target's client is installed up front, so no target stops at a not-installed
        // toast.
        installClients("com.tencent.mm", "com.sina.weibog3", "com.tencent.mobileqq", "com.qzone");
        // Targets and activities pair by index, and both WeChat targets open the same activity.
        // Round i shares post i, so the feed needs at least five posts.
        int[] targets = {R.id.share_to_qq, R.id.share_to_qzone, R.id.share_to_weixin, R.id.share_to_friend, R.id.share_to_weibo};
        Class<?>[] activities = {QQShareActivity.class, QZoneShareActivity.class, WeChatShareActivity.class,
                WeChatShareActivity.class, WBShareActivity.class};
        Post[] post = new Post[1];
        for (int i = 0; i < targets.length; i++) {
            // Read fresh each round, so each share is checked for its own 5 exp on top of the
            // previous total.
            int exp = host.server.store().userExchangeableExp(uid);
            Ui.click(sharePost(i, post), targets[i]);
            Class<?> activity = activities[i];
            boolean opened = AppHost.idleUntil(() -> {
                // Peek leaves the intent in the queue, so AppHost.startNext can start the share
                // activity from it.
                Intent next = shadowOf(app).peekNextStartedActivity();
                return next != null && next.getComponent() != null
                        && next.getComponent().getClassName().equals(activity.getName());
            });
            // On failure the message names the post, the last toast and the next started intent.
            assertTrue(activity.getSimpleName() + " opens for " + post[0].id + " " + post[0].type + "; toast "
                    + Screens.lastToast() + "; started " + shadowOf(app).peekNextStartedActivity(), opened);
            @SuppressWarnings("unchecked")
            android.app.Activity share = AppHost.startNext((Class<android.app.Activity>) activity);
            // Passes once the share activity is finishing and the server shows exactly 5 more exp
            // than before this round.
            assertTrue(activity.getSimpleName() + ": the share is rewarded with 5 exp",
                    AppHost.idleUntil(() -> share.isFinishing() && host.server.store().userExchangeableExp(uid) == exp + 5));
            assertEquals("分享成功", Screens.lastToast());
        }
        // Copy link starts no client; afterwards the clipboard must hold the chosen post's share
        // URL.
        Ui.click(sharePost(0, post), R.id.share_copy_link);
        assertEquals("已经复制到剪贴板", Screens.lastToast());
        assertEquals(post[0].shareUrl, ((android.text.ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getText().toString());
    }

    @Test
    public void shareToQqWithoutQqSaysItIsNotInstalled() {
        Ui.login(main);
        View dialog = sharePost(0, new Post[1]);
        // Drains what was started before the tap, so the final null check sees only what the QQ
        // tap starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the app started before the share
        }
        Ui.click(dialog, R.id.share_to_qq);
        assertEquals("没有安装QQ", Screens.lastToast());
        assertNull("no share activity starts", shadowOf(app).getNextStartedActivity());
    }

    /** Delivers a push that links to a user's home, and taps its notification. */
    private void tapPushForUser(long userId) throws Exception {
        // The extra link ends in the user id that the tapped notification is expected to open.
        deliverPush("{\"display_type\":\"notification\",\"body\":{\"ticker\":\"新消息\",\"title\":\"有人关注了你\","
                + "\"text\":\"点开看看\",\"builder_id\":1,\"after_open\":\"go_app\"},"
                + "\"extra\":{\"link\":\"drarario://fanshuapp.com?openuserdetail#" + userId + "\"}}");
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        // Sending the content intent does what tapping the notification would do.
        shown.get(0).contentIntent.send();
    }

    @Test
    public void pushBecomesANotificationWhoseTapOpensTheLinkedUser() throws Exception {
        tapPushForUser(1003);
        Ui.shows(Ui.page(UserHomeFragment.class).getView(), "日报编辑部");
    }

    @Test
    public void pushTappedWhileTheAppIsClosedOpensItsLinkOnceTheMainScreenIsUp() throws Exception {
        // The main screen is taken through pause, stop and destroy, then the started-activity
        // queue is drained so the next check sees only what the tap starts.
        host.mainScreen.pause().stop().destroy();
        while (Screens.nextStarted() != null) {
            // what the app started before it was closed
        }
        tapPushForUser(1002);
        // With no main screen up, the tap starts the splash activity; the linked user shows only
        // after launch brings the main screen back.
        assertEquals("the tap opens the app", FSplashActivity.class.getName(), Feeds.started().getComponent().getClassName());
        host.launch();
        Ui.shows(Ui.page(UserHomeFragment.class).getView(), "动图君");
        // The link key must be gone from PushController's extras after it is opened, so a later
        // launch does not open the user again.
        assertFalse("handled once", PushController.getInstance().pushExtras.containsKey(PushController.LINK_KEY));
    }

    @Test
    public void pushCommandsStartAndStopTheNotificationService() {
        // A custom message whose custom field holds JSON naming a command topic; the stop message
        // is the same text with startService replaced.
        String start = "{\"display_type\":\"custom\",\"body\":{\"custom\":\"{\\\"topic\\\":\\\"appName:startService\\\"}\"}}";
        deliverPush(start);
        Intent started = shadowOf(app).getNextStartedService();
        // Startup may already have started other services, so the queue is read until the
        // notification service's intent turns up or the queue is empty.
        while (started != null && !NotificationService.class.getName().equals(
                started.getComponent() == null ? null : started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the notification service starts", started);

        // the service now runs, as the system would list it
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        // The stop path is checked with the started component listed as running in the shadow
        // ActivityManager.
        running.service = started.getComponent();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        deliverPush(start.replace("startService", "stopService"));
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertNotNull("the notification service stops", stopped);
        // The stopped component must be the one that was started.
        assertEquals(started.getComponent(), stopped.getComponent());
    }

    @Test
    public void startupSavesTheExtraOptionAndGoesOnWithoutTheExtraServices() {
        List<String> actions = new ArrayList<>();
        // Drains every service start queued since launch and keeps the actions.
        for (Intent s = shadowOf(app).getNextStartedService(); s != null; s = shadowOf(app).getNextStartedService()) {
            actions.add(s.getAction());
        }
        assertTrue(actions.toString(), actions.contains("com.drarario.daily.receiver.extra.fserm.START")
                && actions.contains("com.drarario.daily.receiver.extra.fsers.START"));
        // The option arrives from the server after startup, so the test waits for the manager to
        // hold it. The duration checked is 86,400,000 ms, which is 24 hours, and the minimum
        // interval is 600,000 ms, which is 10 minutes.
        assertTrue("the option is fetched and saved",
                AppHost.idleUntil(() -> ExtraSettingManager.getInstance().hasOption()));
        ExtraOption option = ExtraSettingManager.getInstance().getOption();
        assertEquals(3, option.activeMax);
        assertEquals(86400000L, option.activeDuration);
        assertEquals(600000L, option.activeMinIntervalMills);
        // nothing answers the extra services, and the main screen carries on
        AppHost.idleFor(500);
        // After the idle, the activity must still be up and show more than eight texts.
        assertTrue(!main.isFinishing() && AppHost.texts(main).size() > 8);
    }

    @Test
    public void weChatRefreshBroadcastRegistersTheApp() {
        // The count before the broadcast is the baseline, since earlier register broadcasts stay
        // in the list; the refresh must add exactly one.
        int before = registers();
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        assertTrue("the app registers with WeChat", AppHost.idleUntil(() -> registers() == before + 1));
    }

    /** The register broadcasts WeChat has had from the app. */
    private int registers() {
        // Counts every broadcast the app has sent with the register action over the whole test.
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(i.getAction())) {
                n++;
            }
        }
        return n;
    }
}
