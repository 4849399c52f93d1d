/*
 * Drives the launched main screen through taps and direct calls and checks where each leads: which
 * pager page each tab shows and that the camera tab starts an activity, the two-press exit, the
 * banner's view intent, the publish progress flow into the Latest list, and the debug and error
 * screens. Before each test, setUp starts a new AppHost and launches FSMain, and tearDown stops
 * that host after it. The helpers mainView and currentPage read MainFragment's current view, so
 * they work only after that launch.
 */
package com.drarario.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.config.AppPreferences;
import com.drarario.daily.logic.camera.AlbumChooserManager;
import com.drarario.daily.logic.user.PostActionManager;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.camera.CameraActivity;
import com.drarario.daily.ui.camera.Configuration;
import com.drarario.daily.ui.home.HomeFragment;
import com.drarario.daily.ui.search.DiscoverFragment;
import com.drarario.daily.ui.user.UserMainFragment;
import com.drarario.daily.ui.user.UserPublishV2Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs of the main screen: the tab bar, back twice to exit, the promo banner, the publish progress and the debug
 * screens; each from the running app on the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    /**
     * Starts in setUp and stops in tearDown, so each test has its own server and app state.
     */
    private AppHost host;
    private FSMain main;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        main = host.launch();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /**
     * Screens.view looks the id up inside MainFragment's current view, so this needs the main
     * fragment to have laid out its view.
     */
    private View mainView(int id) {
        return Screens.view(MainFragment.getInstance().getView(), id);
    }

    /**
     * The indexes checked below put home at 0, publish at 1, material at 2 and user at 3. The
     * camera tab is not a page.
     */
    private int currentPage() {
        return ((ViewPager) mainView(R.id.jazzy_pager)).getCurrentItem();
    }

    @Test
    public void tabsSwitchPagesAndCameraTabOpensTheCamera() {
        // The tabs are tapped out of their order. Each tap checks both the index and the shown
        // fragment, so a tab wired to the wrong page fails at that tap.
        Screens.tap(mainView(R.id.main_tab_material));
        assertEquals(2, currentPage());
        assertNotNull(Screens.shown(DiscoverFragment.class));
        Screens.tap(mainView(R.id.main_tab_user));
        assertEquals(3, currentPage());
        assertNotNull(Screens.shown(UserMainFragment.class));
        Screens.tap(mainView(R.id.main_tab_publish));
        assertEquals(1, currentPage());
        assertNotNull(Screens.shown(UserPublishV2Fragment.class));
        Screens.tap(mainView(R.id.main_tab_home));
        assertEquals(0, currentPage());
        assertNotNull(Screens.shown(HomeFragment.class));

        // Instead of turning the pager, this tab starts CameraActivity; Screens.nextStarted
        // returns the intent it started.
        Screens.tap(mainView(R.id.main_tab_camera));
        Intent camera = Screens.nextStarted();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());

        // AppConfig.DEBUG is false: the long press opens no Test screen
        mainView(R.id.main_tab_camera).performLongClick();
        // The pause gives a long-click handler time to add a fragment before the null check.
        AppHost.idleFor(300);
        assertNull(Screens.find(TestFragment.class));
    }

    @Test
    public void backTwiceExits() {
        // The first press shows only the exit toast and leaves the activity running; the press
        // that follows it finishes the activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.s_exit_sure), Screens.lastToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void promoBannerShowsAndOpensItsLink() {
        View banner = mainView(R.id.exp_extra_app);
        // The banner shows only after the screen has loaded, so the test waits for it rather than
        // checking at once.
        assertTrue("the banner shows", AppHost.idleUntil(() -> banner.isShown()));
        Screens.tap(banner);
        Intent link = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://app.example/extra", link.getDataString());
    }

    @Test
    public void publishShowsProgressSwitchesToLatestAndRefreshes() {
        // The publish flow runs for a signed-in user; idleUntil waits for the sign-in to finish
        // before the request is sent.
        UserManager.getInstance().authorize(main, "qq");
        assertTrue(AppHost.idleUntil(() -> UserManager.getInstance().isLoggedIn()));
        Configuration cfg = AppNavigator.createDefaultConfiguration();
        AlbumChooserManager.getInstance().notifyPublishRequest("/sdcard/photo.jpg", cfg);
        View progress = MainFragment.getInstance().getView().findViewById(R.id.publish_progress_bar);
        // The request alone must show the bar and move the main pager to the publish page, index
        // 1.
        assertTrue("the progress bar shows", AppHost.idleUntil(() -> progress.isShown()));
        assertEquals(1, currentPage());

        // the post as the camera's publish creates it, then its end
        PostActionManager.getInstance().requestPostList(0L, host.server.baseUrl() + "images/photo1.png",
                "刚拍的雪景", "日常", 100, 100, null);
        // Lets the post request reach the server before the finish notice, so the refreshed Latest
        // list can already hold the new post.
        AppHost.idleFor(1000);
        AlbumChooserManager.getInstance().notifyPublishFinished("/sdcard/photo.jpg", cfg);
        UserPublishV2Fragment publish = Screens.shown(UserPublishV2Fragment.class);
        assertTrue("the progress bar goes", AppHost.idleUntil(() -> !progress.isShown()));
        ViewPager lists = (ViewPager) Screens.view(publish.getView(), R.id.jazzy_pager);
        // Latest is item 1 of the publish page's own pager.
        assertEquals("Latest", 1, lists.getCurrentItem());
        // Latest is the child list whose key_tag_id argument is -1; the loop keeps the last child
        // that matches.
        Fragment latest = null;
        for (Fragment f : publish.getChildFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getLong("key_tag_id") == -1L) {
                latest = f;
            }
        }
        ListView latestList = (ListView) latest.getView().findViewById(R.id.listview);
        assertTrue("Latest shows the new post first",
                AppHost.idleUntil(() -> "刚拍的雪景".equals(firstPost(latestList).title)));
    }

    /**
     * Skips rows that are not posts, such as a header. With no post it returns an empty Post whose
     * title does not match, so the caller's idleUntil keeps waiting instead of throwing.
     */
    private static Post firstPost(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Post) {
                return (Post) list.getAdapter().getItem(i);
            }
        }
        return new Post();
    }

    @Test
    public void testScreenButtonsWork() {
        // Opened directly because the camera tab's long press opens no Test screen while
        // AppConfig.DEBUG is false.
        AppNavigator.showTestFragment();
        TestFragment test = Screens.shown(TestFragment.class);
        assertTrue(AppHost.texts(test.getView()).contains("获取七牛Token"));
        Screens.tap(test.getView().findViewById(R.id.requestQiniuToken));
        // The token request answers with a toast, checked by its prefix. String.valueOf turns a
        // missing toast into "null", so startsWith never throws.
        assertTrue(AppHost.idleUntil(() -> String.valueOf(Screens.lastToast()).startsWith("upload-")));
        Screens.tap(test.getView().findViewById(R.id.go_config));
        assertNotNull(Screens.shown(ConfigurationFragment.class));
    }

    @Test
    public void configurationSaveStoresTheOptionAndExits() {
        // The option starts unchecked. One tap checks it, and Save must store it as the debug
        // preference and finish the activity.
        AppNavigator.showConfiguration();
        ConfigurationFragment config = Screens.shown(ConfigurationFragment.class);
        CheckBox option = (CheckBox) config.getView().findViewById(R.id.config_option);
        assertFalse(option.isChecked());
        Screens.tap(option);
        Screens.tap(config.getView().findViewById(R.id.config_save));
        assertTrue(AppPreferences.getInstance().isDebug());
        assertTrue(main.isFinishing());
    }

    @Test
    public void errorEntranceExits() {
        // Called statically on FSMain; the pause lets the error screen attach before findViewById
        // looks for its exit button.
        FSMain.showErrorFragment();
        AppHost.idleFor(300);
        View exit = main.findViewById(R.id.error_entrance_exit);
        assertNotNull("the error screen shows", exit);
        Screens.tap(exit);
        assertTrue(main.isFinishing());
    }
}
