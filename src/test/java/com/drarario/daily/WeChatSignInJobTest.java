package com.drarario.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drarario.daily.logic.auth.wechat.WeChatAuth;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.user.UserMainFragment;
import com.drarario.daily.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Signing in with WeChat: the login prompt's 微信 goes through the WeChat SDK to the app's WXEntryActivity, which
 * signs the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatSignInJobTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // A new app process: Robolectric makes a new Application per test but keeps the app's statics, and the
        // WeChat auth made by an earlier test would send its request through that test's Application.
        ReflectionHelpers.setStaticField(WeChatAuth.class, "instance", null);
        host = AppHost.start();
        host.launch();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void signInWithWeChatShowsTheUser() {
        // MainFragment is reached through its static instance; its user tab is what opens the Me
        // page.
        Screens.tap(Screens.view(MainFragment.getInstance().getView(), R.id.main_tab_user));
        UserMainFragment me = Screens.shown(UserMainFragment.class);
        Screens.tap(me.getView().findViewById(R.id.user_name));
        Screens.tap(Ui.dialog().findViewById(R.id.login_to_weixin));
        // The sign-in answer comes as a start of WXEntryActivity with the response in its extras,
        // and the test runs that activity itself.
        AppHost.startNext(WXEntryActivity.class);
        // Sign-in ends asynchronously after the entry activity hands on the code, so the check
        // polls.
        assertTrue("signed in", AppHost.idleUntil(() -> UserManager.getInstance().isLoggedIn()));
        assertEquals("wechat", UserManager.getInstance().getLoginType());
        String name = UserManager.getInstance().getDisplayName();
        // The name is read from UserManager, so the check holds whatever name the sign-in
        // produced.
        assertTrue("the Me page shows " + name, AppHost.idleUntil(() -> AppHost.texts(me.getView()).contains(name)));
    }
}
