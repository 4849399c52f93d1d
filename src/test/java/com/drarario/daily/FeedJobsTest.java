/*
 * Checks the feed screens against the stub server. Each test launches the app, reaches a list
 * through the Feeds and Screens helpers, and waits with AppHost.idleUntil until the list's posts
 * match ids fetched straight from the server. This way the expected order comes from the same
 * server the app reads. Some tests change shared state partway through, such as the API base URL,
 * whether the server runs, or the signed-in user, and depend on the order of those steps. Waits on
 * the running clock, such as idleFor(2500), let the list settle before the next scroll, pull or
 * tap.
 */
package com.drarario.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.logic.setting.SettingManager;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.server.Store;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.active.ActiveDetailFragment;
import com.drarario.daily.ui.danmaku.v2.DanmakuLayout;
import com.drarario.daily.ui.home.HomeFragment;
import com.drarario.daily.ui.home.PostItemGifView;
import com.drarario.daily.ui.home.PostItemPhotoView;
import com.drarario.daily.ui.home.PostItemVideoView;
import com.drarario.daily.ui.web.WebViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Jobs of the feeds: the Hottest/Latest feed with pull to refresh, load more and its cache, the feed header
 * (banners, pinned posts, hottest activities), like from a feed item, the danmaku over a GIF, and the GIF and
 * video items; each from the running app on the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    private AppHost host;
    private FSMain main;

    /**
     * A new host and launch for each test, so the API URL changed in one test and the server
     * stopped in another do not leak into the rest.
     */
    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        main = host.launch();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /** The 推荐 column of the home page, where the app starts. */
    private ListView homeList() {
        return Feeds.list(Feeds.column(Screens.shown(HomeFragment.class), -100));
    }

    @Test
    public void hottestFeedShowsTheServersPostsLoadsMoreAndRefreshes() throws Exception {
        ListView list = Feeds.hottest();
        // The count parameter carries how many ids are already held: the first call passes 0, the
        // second passes the first page's size. recommended therefore spans two pages, enough to
        // contain every post the feed shows at first.
        List<Long> recommended = Feeds.serverIds(host, "posts/recommend?tagId=8&count=0");
        recommended.addAll(Feeds.serverIds(host, "posts/recommend?tagId=8&count=" + recommended.size()));
        assertTrue("the feed shows the server's recommended posts of 爆照", AppHost.idleUntil(() -> Feeds.posts(list).size() >= 20
                && recommended.containsAll(Feeds.ids(Feeds.posts(list)))));
        // Gives the list 2.5 s of running clock to settle before it is scrolled.
        AppHost.idleFor(2500);

        // scrolled to its end, the list asks for the posts after those it has
        List<Long> expected = Feeds.ids(Feeds.posts(list));
        // upDown=0 with count equal to the shown size asks for the page that follows. For example,
        // with 25 posts shown the request passes count=25.
        List<Long> more = Feeds.serverIds(host, "posts/recommend?tagId=8&upDown=0&count=" + expected.size());
        assertFalse(more.isEmpty());
        expected.addAll(more);
        Feeds.scrollToEnd(list);
        // equals also checks order: the new posts must follow the old ones exactly, with none lost
        // or repeated.
        assertTrue("load more appends " + more, AppHost.idleUntil(() -> Feeds.ids(Feeds.posts(list)).equals(expected)));

        // pulled down at its top, it puts what the server gives for a refresh at its head
        list.setSelection(0);
        AppHost.idleFor(300);
        // upDown=1 at the current size is the server's answer to a refresh, fetched as the
        // expected head of the list.
        List<Long> newer = Feeds.serverIds(host, "posts/recommend?tagId=8&upDown=1&count=" + expected.size());
        // The pull is applied to the list's grandparent, not to the list itself.
        Feeds.pull((View) list.getParent().getParent(), 400);
        // A refresh prepends: the size grows by exactly newer.size(), the first entries equal
        // newer in order, and the old posts remain after them.
        assertTrue("the refresh puts " + newer + " on top", AppHost.idleUntil(() -> Feeds.posts(list).size() == expected.size() + newer.size()
                && Feeds.ids(Feeds.posts(list)).subList(0, newer.size()).equals(newer)));
    }

    @Test
    public void aLoadMoreThatFailedIsAskedForAgain() {
        ListView list = Feeds.hottest();
        assertTrue(AppHost.idleUntil(() -> Feeds.posts(list).size() >= 20));
        AppHost.idleFor(2500);
        int before = Feeds.posts(list).size();
        String up = AppConfig.API_BASE_URL;
        // With gone/ appended to the base URL, the load-more request goes to a path the assertion
        // below treats as a server error.
        AppConfig.API_BASE_URL = up + "gone/";
        Feeds.scrollToEnd(list);
        AppHost.idleFor(500);
        // The URL is restored before the second scroll, so the retry reaches the real endpoint.
        // The check is that one failed load does not stop later loads.
        AppConfig.API_BASE_URL = up;
        assertEquals("the server's error adds nothing", before, Feeds.posts(list).size());
        Feeds.scrollToEnd(list);
        assertTrue("the next page comes on the second try", AppHost.idleUntil(() -> Feeds.posts(list).size() > before));
    }

    @Test
    public void doubleTapOnThePhotosTabReturnsHottestToTheTopAndRefreshes() throws Exception {
        ListView list = Feeds.hottest();
        assertTrue(AppHost.idleUntil(() -> Feeds.posts(list).size() >= 20));
        AppHost.idleFor(1500);
        int before = Feeds.posts(list).size();
        // Moves away from the top so the double tap has something to undo.
        list.setSelection(9);
        assertTrue(AppHost.idleUntil(() -> list.getFirstVisiblePosition() == 9));

        // Two taps in a row on the photos tab make the double tap.
        View tab = Screens.view(MainFragment.getInstance().getView(), R.id.main_tab_publish);
        Screens.tap(tab);
        Screens.tap(tab);
        assertTrue("back at the top", AppHost.idleUntil(() -> list.getFirstVisiblePosition() == 0));
        // The expected growth is the refresh answer at the size before scrolling.
        List<Long> newer = Feeds.serverIds(host, "posts/recommend?tagId=8&upDown=1&count=" + before);
        assertTrue("refreshed with " + newer, AppHost.idleUntil(() -> Feeds.posts(list).size() == before + newer.size()));
    }

    @Test
    public void aSecondStartShowsTheCachedFeedFirst() throws Exception {
        ListView list = Feeds.hottest();
        assertTrue(AppHost.idleUntil(() -> Feeds.posts(list).size() > 0));
        List<Long> shown = Feeds.ids(Feeds.posts(list));
        // A second of running clock passes before the server stops, so the second start can find
        // the feed already stored.
        AppHost.idleFor(1000);
        // With the server stopped, whatever the relaunched feed shows must come from the cache.
        host.server.stop();

        // Finishing and relaunching on the same host mimics closing and reopening the app, while
        // the host's clock and API setting stay.
        main.finish();
        main = host.launch();
        ListView again = Feeds.hottest();
        assertTrue("with the server gone the feed shows the cached " + shown,
                AppHost.idleUntil(() -> Feeds.ids(Feeds.posts(again)).equals(shown)));
    }

    @Test
    public void feedHeadersShowBannersPinnedPostsAndHottestActivities() {
        // home: the server's banners and pinned posts head the 推荐 column
        View home = Feeds.list(Feeds.column(Screens.shown(HomeFragment.class), -100));
        for (String text : new String[] {"冬日摄影大赛", "新素材上线：拍立得相框", "本周最佳动图", "魔性舞步", "一个人的旅行清单", "古镇一日游"}) {
            Ui.shows(home, text);
        }
        // a banner tap follows its link: the first banner opens post 100007's page
        Screens.tap((View) Ui.text(home, "冬日摄影大赛").getParent());
        WebViewFragment web = Screens.shown(WebViewFragment.class);
        assertEquals(Feeds.root(host) + "p/100007", web.getArguments().getString("web_online_url"));
        // Back returns to the home page before the hottest activity is opened.
        main.onBackPressed();
        AppHost.idleFor(500);

        // 爆照 Hottest: the hottest activities head it; a tap opens the activity
        ActiveDetailFragment active = Feeds.hottestActivity("#冬日摄影大赛#");
        assertTrue(active.isSameActive("301"));
    }

    @Test
    public void likeFromAFeedItemIsCountedByTheServer() {
        Store store = host.server.store();
        ListView home = homeList();
        PostItemPhotoView photo = Feeds.item(home, "photo", PostItemPhotoView.class);
        // The post id is read before the sign-in state changes, so the counts below all refer to
        // this item's post.
        long post = Feeds.post(home, photo).id;
        // feed items show only their share button (enableAll(false), then share): the like button is there, hidden
        View like = photo.findViewById(R.id.tab_like);

        // signed out: the login prompt
        if (UserManager.getInstance().isLoggedIn()) {
            UserManager.getInstance().logout();
        }
        Screens.tap(like);
        Dialog prompt = Screens.dialog();
        assertNotNull("the login prompt shows", prompt);
        assertNotNull(prompt.findViewById(R.id.login_to_qq));
        prompt.dismiss();

        Ui.login(main);
        long user = UserManager.getInstance().getUserId();
        // Read after login and before the tap. After one like the count must be before + 1, for
        // example 3 becomes 4, and after the second tap it must return to 3.
        int before = store.likeCount(post);
        Screens.tap(like);
        assertTrue("the server counts the like", AppHost.idleUntil(() -> store.likeCount(post) == before + 1));
        assertTrue(store.likes(user, post));
        // a second tap takes it back
        Screens.tap(like);
        assertTrue("the server drops the like", AppHost.idleUntil(() -> store.likeCount(post) == before));
        assertFalse(store.likes(user, post));
    }

    @Test
    public void gifItemPlaysWithTheServersCommentsAsDanmakuAndPauses() {
        // Turned on before the item is taken from the list, so the GIF plays with danmaku.
        SettingManager.getInstance().setAutoDanmaku(true);
        ListView list = homeList();
        PostItemGifView gif = Feeds.item(list, "gif", PostItemGifView.class);
        Post post = Feeds.post(list, gif);
        Screens.tap(gif.findViewById(R.id.post_list_gif_play));

        // A one-element array lets the lambda hand back the drawable it found, since a lambda can
        // only capture effectively final locals.
        GifDrawable[] drawable = new GifDrawable[1];
        assertTrue("the GIF is downloaded and plays", AppHost.idleUntil(() -> {
            drawable[0] = playing(gif);
            return drawable[0] != null && drawable[0].isPlaying();
        }));
        // the auto-danmaku setting is on: the post's comments fly over the GIF
        DanmakuLayout danmaku = (DanmakuLayout) gif.findViewById(R.id.danmakuView);
        List<String> comments = host.server.store().commentsOf(post.id);
        assertFalse(comments.isEmpty());
        // Every danmaku text shown must be one of the post's comments, and at least one must be
        // shown.
        assertTrue("danmaku shows " + comments, Feeds.runUntil(() -> comments.containsAll(AppHost.texts(danmaku))
                && !AppHost.texts(danmaku).isEmpty()));

        // a tap on the playing GIF pauses it and brings the play button back
        Ui.find(gif, v -> v instanceof ImageView && ((ImageView) v).getDrawable() == drawable[0]).performClick();
        assertTrue(Feeds.runUntil(() -> !drawable[0].isPlaying() && gif.findViewById(R.id.post_list_gif_play).isShown()));
    }

    /**
     * The first image view under the item whose drawable is a GifDrawable, or null before the GIF
     * is set, which keeps the poll above waiting.
     */
    private static GifDrawable playing(ViewGroup gif) {
        View found = Ui.find(gif, v -> v instanceof ImageView && ((ImageView) v).getDrawable() instanceof GifDrawable);
        return found == null ? null : (GifDrawable) ((ImageView) found).getDrawable();
    }

    @Test
    public void videoItemOpensItsPage() {
        ListView list = homeList();
        PostItemVideoView video = Feeds.item(list, "video", PostItemVideoView.class);
        Post post = Feeds.post(list, video);
        Screens.tap(video.findViewById(R.id.post_list_video_play));
        WebViewFragment web = Screens.shown(WebViewFragment.class);
        // The video page URL has the same form as the banner's: the server root, then p/ and the
        // post id.
        assertEquals(Feeds.root(host) + "p/" + post.id, web.getArguments().getString("web_online_url"));
    }
}
