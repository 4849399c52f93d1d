/*
 * Robolectric tests that open screens through AppNavigator's show methods and check each against
 * JSON read over HTTP from the host's server. Each test gets its own started and launched AppHost,
 * stopped afterwards. Lists are read through their adapters: PostAdapter3 and PostAdapter4 post
 * lists for the recycler pages, ImageItem urls for the load-more list, and Feeds.posts for the tag
 * column. The danmaku test waits with Feeds.runUntil instead of AppHost.idleUntil.
 */
package com.drarario.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;
import android.view.View;
import android.widget.ListView;

import com.drarario.daily.ui.banner.BannerFragment;
import com.drarario.daily.ui.danmaku.DanmakuFragment;
import com.drarario.daily.ui.camera.CameraActivity;
import com.drarario.daily.ui.home.NewsFragment;
import com.drarario.daily.ui.home.optimize.PostAdapter3;
import com.drarario.daily.ui.home.optimize.PostAdapter4;
import com.drarario.daily.ui.home.optimize.PostListRecyclerViewFragment;
import com.drarario.daily.ui.loadmore.ImageItem;
import com.drarario.daily.ui.loadmore.LoadMoreListViewFragment;
import com.drarario.daily.ui.user.UserPublishFragment;
import com.drarario.daily.ui.user.WaterfallFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that AppNavigator offers and nothing in the app opens yet: the recycler and waterfall feeds, the
 * news, the users' photos, the load-more image list, the banner page and the light danmaku; each opened through
 * AppNavigator in the running app and showing what the server stand-in computes.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoScreensJobsTest {

    /**
     * The started host for this test; its server both feeds the app and answers the expected
     * values.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        // The launched screen is not kept, since no test here logs in.
        host.launch();
    }

    @After
    public void tearDown() throws Exception {
        // Stops the host so the next test begins from its own start.
        host.stop();
    }

    /**
     * Returns the parsed JSON object for a route, read from the server's base URL plus the route.
     */
    private JsonObject server(String routeAndQuery) throws Exception {
        return Feeds.serverJson(host, routeAndQuery);
    }

    /**
     * A null post list counts as empty, so the checks inside idleUntil give false before the
     * adapter has posts instead of throwing.
     */
    private static List<Long> ids(com.drarario.daily.api.model.Posts posts) {
        return posts == null ? new ArrayList<>() : Feeds.ids(posts);
    }

    @Test
    public void recommendPostsShowTheServersRecommendedPosts() throws Exception {
        AppNavigator.showRecommendPosts();
        PostListRecyclerViewFragment page = Screens.shown(PostListRecyclerViewFragment.class);
        // The recycler that the page's swipe layout wraps.
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.swipe_target);
        List<Long> expected = Feeds.serverIds(host, "posts/recommend?tagId=-100&count=0");
        // The type check keeps the cast from throwing while no adapter or another adapter is set.
        assertTrue("shows " + expected, AppHost.idleUntil(() -> list.getAdapter() instanceof PostAdapter3
                && ids(((PostAdapter3) list.getAdapter()).getPosts()).equals(expected)));
        // Rows must have been laid out, not only held by the adapter.
        assertTrue(list.getChildCount() > 0);
    }

    @Test
    public void recommendWaterfallShowsTheServersRecommendedPosts() throws Exception {
        AppNavigator.showRecommendWaterfall();
        WaterfallFragment page = Screens.shown(WaterfallFragment.class);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.swipe_target);
        List<Long> expected = Feeds.serverIds(host, "posts/recommend?tagId=-100&count=0");
        // Same check as the recommend page, but the waterfall uses PostAdapter4.
        assertTrue("shows " + expected, AppHost.idleUntil(() -> list.getAdapter() instanceof PostAdapter4
                && ids(((PostAdapter4) list.getAdapter()).getPosts()).equals(expected)));
        assertTrue(list.getChildCount() > 0);
    }

    @Test
    public void loadMoreListPagesThroughTheServersImages() throws Exception {
        AppNavigator.showLoadMoreList();
        LoadMoreListViewFragment page = Screens.shown(LoadMoreListViewFragment.class);
        ListView list = (ListView) page.getView().findViewById(R.id.load_more_small_image_list_view);
        List<String> expected = new ArrayList<>();
        // The first page: start 0, five images, read as their pic urls.
        for (JsonElement e : server("demo/image-list?start=0&num=5").getAsJsonObject("data").getAsJsonArray("list")) {
            expected.add(e.getAsJsonObject().get("pic").getAsString());
        }
        // The server must give a full first page of five.
        assertEquals(5, expected.size());
        // The list must show exactly those urls, in order.
        assertTrue("shows " + expected, AppHost.idleUntil(() -> pics(list).equals(expected)));

        // scrolled to its end, it asks for the next page
        JsonObject next = server("demo/image-list?start=5&num=5").getAsJsonObject("data");
        for (JsonElement e : next.getAsJsonArray("list")) {
            expected.add(e.getAsJsonObject().get("pic").getAsString());
        }
        // Selects the last row and drags up slowly, as the user reaches the end of the list.
        Feeds.scrollToEnd(list);
        assertTrue("loads " + expected, AppHost.idleUntil(() -> pics(list).equals(expected)));

        // a page that fails to load ends the loading footer too
        host.server.stop();
        Feeds.scrollToEnd(list);
        // Even after the failure, the loading footer must stop showing.
        assertTrue(AppHost.idleUntil(() -> !Ui.text(list, "loading...").isShown()));
    }

    /**
     * Collects the picUrl of each ImageItem in adapter order and skips any other item; it is empty
     * when there is no adapter.
     */
    private static List<String> pics(ListView list) {
        List<String> pics = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof ImageItem) {
                pics.add(((ImageItem) adapter.getItem(i)).picUrl);
            }
        }
        return pics;
    }

    @Test
    public void newsPageListsTheServersNews() throws Exception {
        // Opens the news page with the title 资讯.
        AppNavigator.showNews("资讯");
        NewsFragment page = Screens.shown(NewsFragment.class);
        ListView list = (ListView) page.getView().findViewById(R.id.listview);
        JsonArray news = server("news").getAsJsonArray("news");
        // The list must hold one row per news item the server gives.
        assertTrue(AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == news.size()));
        // Only the first title is checked for text.
        Ui.shows(page.getView(), news.get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void userPhotosPageListsItsTagsPostsAndShoots() throws Exception {
        AppNavigator.showUserPublish();
        UserPublishFragment page = Screens.shown(UserPublishFragment.class);
        // The column of tag 8 inside the users' photos page.
        ListView list = Feeds.list(Feeds.column(page, 8));
        List<Long> expected = Feeds.serverIds(host, "posts/recommend?tagId=8&count=0");
        // Guards against an empty answer making the equality trivially true.
        assertFalse(expected.isEmpty());
        assertTrue("shows " + expected, AppHost.idleUntil(() -> Feeds.ids(Feeds.posts(list)).equals(expected)));

        Ui.shows(page.getView(), "我要爆照");
        // Here the label itself takes the tap.
        Screens.tap((View) Ui.text(page.getView(), "我要爆照"));
        // The shoot button starts the camera activity.
        assertEquals(CameraActivity.class.getName(), Feeds.started().getComponent().getClassName());
    }

    @Test
    public void bannerPageShowsTheServersBanners() throws Exception {
        AppNavigator.showBanner();
        BannerFragment page = Screens.shown(BannerFragment.class);
        // The banners of place shouye.
        JsonObject data = server("banners?place=shouye").getAsJsonObject("data");
        // Guards against an empty list, which would let the loop check nothing.
        assertTrue(data.getAsJsonArray("banners").size() > 0);
        for (JsonElement b : data.getAsJsonArray("banners")) {
            // Every banner title must appear on the page.
            Ui.shows(page.getView(), b.getAsJsonObject().get("title").getAsString());
        }
    }

    @Test
    public void danmakuPageFliesAPostsCommentsFromTheServer() throws Exception {
        AppNavigator.showDanmaku();
        DanmakuFragment page = Screens.shown(DanmakuFragment.class);
        List<String> shown = new ArrayList<>();
        // runUntil checks after every looper task, since the danmaku keeps posting frames; shown
        // is cleared each pass, so it holds the latest snapshot.
        assertTrue("comments fly", Feeds.runUntil(() -> {
            shown.clear();
            shown.addAll(AppHost.texts(page.getView().findViewById(R.id.danmakuView)));
            return !shown.isEmpty();
        }));
        // every one of them is a comment of the post that the page names, as the server holds it
        String title = ((android.widget.TextView) page.getView().findViewById(R.id.light_danmaku)).getText().toString();
        // Stays 0 unless a recommended post has the title the page names; then no comments are
        // found and the check below fails naming the title.
        long postId = 0;
        // Searches the tag-0 recommend list for the post whose title matches.
        for (JsonElement p : server("posts/recommend?tagId=0&count=0").getAsJsonObject("data").getAsJsonArray("posts")) {
            if (title.equals(p.getAsJsonObject().get("title").getAsString())) {
                postId = p.getAsJsonObject().get("id").getAsLong();
            }
        }
        // The comments of that post as the server's store holds them.
        List<String> comments = host.server.store().commentsOf(postId);
        assertFalse("the page names a post: " + title, comments.isEmpty());
        // Each text on screen must be one of those comments; order and repeats are not checked.
        assertTrue(shown + " are comments of " + title, comments.containsAll(shown));
    }
}
