/*
 * Robolectric tests that drive the running app through its screens. Each test starts a new AppHost
 * and launches the main activity, taps views through Screens, and uses AppHost.idleUntil to wait
 * for results that arrive later. tearDown stops the host after every test. Helpers open the Me
 * tab, the settings page and parts of a settings row, sign in through the Me page's login prompt,
 * and tap a dialog's positive button.
 */
package com.drarario.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarario.daily.logic.setting.SettingManager;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.settings.SettingsFeedbackFragment;
import com.drarario.daily.ui.settings.SettingsFragment;
import com.drarario.daily.ui.settings.SettingsHelpFragment;
import com.drarario.daily.ui.skin.SkinTestActivity;
import com.drarario.daily.ui.topic.TopicFragment;
import com.drarario.daily.ui.user.UserMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import lib.skin.loader.core.manager.SkinManager;

/**
 * Jobs of sign-in, settings, feedback, help and skins, from the running app on the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private AppHost host;
    private FSMain main;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        // main is the context the tests use for getString and for UserManager.authorize.
        main = host.launch();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /** The Me tab's page. */
    private UserMainFragment openMe() {
        // Needs MainFragment's view to exist, so it relies on the launch in setUp.
        Screens.tap(Screens.view(MainFragment.getInstance().getView(), R.id.main_tab_user));
        return Screens.shown(UserMainFragment.class);
    }

    /** Taps the main part of a settings row. */
    private static void tapItem(View page, int item) {
        // Rows share the itemLayout and itemActionImage child ids: the row id picks the row, and
        // the child id picks which part of it is tapped.
        Screens.tap(page.findViewById(item).findViewById(R.id.itemLayout));
    }

    private static void tapSwitch(View page, int item) {
        Screens.tap(page.findViewById(item).findViewById(R.id.itemActionImage));
    }

    private View openSettings() {
        // Settings open from a row on the Me page, so every settings test goes through openMe
        // first.
        tapItem(openMe().getView(), R.id.user_setting);
        return Screens.shown(SettingsFragment.class).getView();
    }

    /** Signs in through the login prompt of the signed-out Me page. */
    private void signInFromMePage(int platform) {
        UserMainFragment me = openMe();
        Screens.tap(me.getView().findViewById(R.id.user_name));
        Dialog prompt = Screens.dialog();
        assertNotNull("the login prompt shows", prompt);
        Screens.tap(prompt.findViewById(platform));
        // Sign-in finishes later, so a check made right after the tap could run too early.
        assertTrue("signed in", AppHost.idleUntil(() -> UserManager.getInstance().isLoggedIn()));
        // The name is read after sign-in, so the check matches the name the host's server
        // returned.
        String name = UserManager.getInstance().getDisplayName();
        assertTrue("the Me page shows " + name,
                AppHost.idleUntil(() -> AppHost.texts(me.getView()).contains(name)));
    }

    private void tapPositive() {
        Dialog dialog = Screens.dialog();
        assertNotNull("a dialog shows", dialog);
        Screens.tap(dialog.findViewById(R.id.positive));
    }

    @Test
    public void signInWithQqShowsTheUser() {
        signInFromMePage(R.id.login_to_qq);
    }

    @Test
    public void signInWithWeiboShowsTheUser() {
        signInFromMePage(R.id.login_to_weibo);
    }

    @Test
    public void signedOutFollowShowsTheLoginPrompt() {
        AppNavigator.showTopic(103);
        View page = Screens.shown(TopicFragment.class).getView();
        // Waits until the page shows its title text, so the follow tap lands on a loaded page.
        assertTrue(AppHost.idleUntil(() -> AppHost.texts(page).contains("旅行")));
        Screens.tap(Screens.view(page, R.id.topic_follow));
        Dialog prompt = Screens.dialog();
        assertNotNull("the login prompt shows", prompt);
        // The QQ button marks this dialog as the login prompt and not some other dialog.
        assertNotNull(prompt.findViewById(R.id.login_to_qq));
    }

    @Test
    public void clearCachesConfirms() {
        View settings = openSettings();
        tapItem(settings, R.id.user_cache_clean);
        tapPositive();
        assertEquals(main.getString(R.string.s_user_cache_clean_done), Screens.lastToast());
    }

    @Test
    public void danmakuSwitchToggles() {
        View settings = openSettings();
        // Reading the current value first means the test does not depend on the default.
        boolean before = SettingManager.getInstance().isAutoDanmaku();
        tapSwitch(settings, R.id.auto_danmaku);
        assertEquals(!before, SettingManager.getInstance().isAutoDanmaku());
        // Both the stored setting and the switch image's selected state must change.
        assertEquals(!before, settings.findViewById(R.id.auto_danmaku).findViewById(R.id.itemActionImage).isSelected());
    }

    @Test
    public void nightModeLoadsTheSkinFileOrReportsItMissing() throws Exception {
        View settings = openSettings();
        // Night mode must start off, so the first tap tries to turn it on.
        assertFalse(SettingManager.getInstance().isNightMode());
        tapSwitch(settings, R.id.night_mode);
        String missing = Screens.lastToast();
        assertTrue(missing, missing.startsWith("请检查") && missing.endsWith("是否存在"));
        assertFalse(SkinManager.getInstance().isExternalSkin());

        // The path is the part of the toast between its fixed prefix and suffix, so the test
        // creates exactly the file the app looked for.
        File skin = new File(missing.substring("请检查".length(), missing.length() - "是否存在".length()));
        skin.getParentFile().mkdirs();
        assertTrue(skin.createNewFile());
        tapSwitch(settings, R.id.night_mode);
        tapSwitch(settings, R.id.night_mode);
        assertEquals("切换成功", Screens.lastToast());
        assertTrue(SkinManager.getInstance().isExternalSkin());

        // One more tap turns night mode off and goes back to the built-in skin.
        tapSwitch(settings, R.id.night_mode);
        assertFalse("back to the default skin", SkinManager.getInstance().isExternalSkin());
    }

    @Test
    public void checkForUpdateShowsTheNewVersionWithItsApkLink() {
        View settings = openSettings();
        tapItem(settings, R.id.user_app_version);
        // ShadowToast reads the latest toast right away, before the version check completes.
        assertEquals("正在检查新版本…", ShadowToast.getTextOfLatestToast());
        assertTrue("the update dialog shows", AppHost.idleUntil(() -> Screens.dialog() != null));
        String message = ((TextView) Screens.dialog().findViewById(R.id.msg)).getText().toString();
        assertTrue(message, message.contains("新版本1.1.0") && message.contains("新增圣诞素材包"));
        tapPositive();
        // The positive button is expected to start a view intent for the apk link.
        Intent apk = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, apk.getAction());
        assertTrue(apk.getDataString(), apk.getDataString().endsWith("app/daily-1.1.0.apk"));
    }

    @Test
    public void logOutEndsTheSession() {
        UserManager.getInstance().authorize(main, "qq");
        assertTrue(AppHost.idleUntil(() -> UserManager.getInstance().isLoggedIn()));
        // The token is saved before logout so the server's session can be checked afterwards.
        String token = UserManager.getInstance().getSessionToken();
        View settings = openSettings();
        Screens.tap(settings.findViewById(R.id.logout));
        tapPositive();
        assertFalse(UserManager.getInstance().isLoggedIn());
        // The test expects userIdOfToken to return 0 once the session has ended, and it waits
        // because the logout reaches the server later.
        assertTrue("the server ends the session", AppHost.idleUntil(() -> host.server.store().userIdOfToken(token) == 0));
    }

    @Test
    public void feedbackIsSentAndThePageCloses() {
        // Feedback opens from a row on the Me page, not from settings.
        tapItem(openMe().getView(), R.id.user_feedback);
        SettingsFeedbackFragment feedback = Screens.shown(SettingsFeedbackFragment.class);
        ((EditText) feedback.getView().findViewById(R.id.feedback_input)).setText("夜间模式很好用");
        Screens.tap(feedback.getView().findViewById(R.id.feedback_submit));
        assertEquals(main.getString(R.string.s_feedback_done), Screens.lastToast());
        // The toast appears first; the page then closes later, so the test waits until find no
        // longer returns it.
        assertTrue(AppHost.idleUntil(() -> Screens.find(SettingsFeedbackFragment.class) == null));
    }

    @Test
    public void helpShowsItsText() {
        AppNavigator.showSettingsHelp();
        View help = Screens.shown(SettingsHelpFragment.class).getView();
        // The help text is a string resource, so this passes without any server data.
        assertTrue(AppHost.texts(help).contains(main.getString(R.string.s_help_content)));
    }

    @Test
    public void skinTestShowsItsText() {
        AppNavigator.openSkinTest(main);
        // startNext brings up the SkinTestActivity that openSkinTest asked for.
        SkinTestActivity skinTest = AppHost.startNext(SkinTestActivity.class);
        assertTrue(AppHost.texts(skinTest).contains("生命中的美好都是免费的"));
    }
}
