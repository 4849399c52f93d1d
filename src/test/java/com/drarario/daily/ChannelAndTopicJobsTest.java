/*
 * Robolectric tests that start the app and its server before each test, drive the home columns,
 * topic page, activity pages and photo tools by taps, and compare what the screens show with JSON
 * read over HTTP from that same server. Each test works on its own AppHost, which setUp starts and
 * launches and tearDown stops. Expected values come from server() and the Feeds helpers, not from
 * fixed lists. openTopicFromAPhoto leaves the topic page shown for the two tests that use it.
 * Waits are conditions handed to AppHost.idleUntil, whose boolean result is asserted.
 */
package com.drarario.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drarario.daily.api.model.Material;
import com.drarario.daily.api.model.Materials;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.logic.download.core.DownloadManager;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.active.ActiveDetailFragment;
import com.drarario.daily.ui.active.ActiveFragment;
import com.drarario.daily.ui.camera.CameraActivity;
import com.drarario.daily.ui.home.HomeFragment;
import com.drarario.daily.ui.home.PostItemPhotoView;
import com.drarario.daily.ui.topic.TopicFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs of the home channels, topics and activities: the tag columns, the topic page and following a topic, the
 * activity detail and join, the activities list, and the photo tools; each from the running app on the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelAndTopicJobsTest {

    /**
     * The started host for this test; its server both feeds the app and answers the expected
     * values.
     */
    private AppHost host;
    /**
     * The launched main screen, kept so the follow test can log in through it.
     */
    private FSMain main;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        // Launch runs on the host just started, so the app talks to that host's server.
        main = host.launch();
    }

    @After
    public void tearDown() throws Exception {
        // Stopping here means the next test starts from its own fresh host rather than this one.
        host.stop();
    }

    /**
     * Returns the parsed JSON object for a route; Feeds.serverJson appends the route to the
     * server's base URL.
     */
    private JsonObject server(String routeAndQuery) throws Exception {
        return Feeds.serverJson(host, routeAndQuery);
    }

    @Test
    public void homeShowsTheServersTagColumnsAndATapShowsThatTagsFeed() throws Exception {
        HomeFragment home = Screens.shown(HomeFragment.class);
        // The strip of tag columns; its texts are compared in order with the server's tag names.
        ViewGroup columns = (ViewGroup) home.getView().findViewById(R.id.mRadioGroup_content);
        List<String> expected = new ArrayList<>();
        // Stays 0 unless the server lists a tag named 旅行.
        long travel = 0;
        // Walks the tags in the server's order, so expected keeps that order for the comparison
        // below.
        for (JsonElement tag : server("tags").getAsJsonArray("tags")) {
            expected.add(tag.getAsJsonObject().get("tagName").getAsString());
            if ("旅行".equals(tag.getAsJsonObject().get("tagName").getAsString())) {
                travel = tag.getAsJsonObject().get("tagId").getAsLong();
            }
        }
        // The columns must show exactly the server's tag names, in the same order and with no
        // extras.
        assertEquals(expected, AppHost.texts(columns));

        // The tap goes to the view that holds the 旅行 label, not to the label itself.
        Screens.tap((View) Ui.text(columns, "旅行").getParent());
        // The pager page must equal the tag's place in the server list; if 旅行 is the third tag,
        // the current item is 2.
        assertEquals(expected.indexOf("旅行"), ((ViewPager) home.getView().findViewById(R.id.mViewPager)).getCurrentItem());
        // Feeds.column waits until a post list with this tag id has a view, searching nested child
        // fragments too.
        ListView list = Feeds.list(Feeds.column(home, travel));
        List<Long> posts = Feeds.serverIds(host, "posts/recommend?tagId=" + travel + "&count=0");
        // Guards against an empty answer, which would make the equality below hold with nothing
        // shown.
        assertTrue(posts.size() > 0);
        // Retried until the shown ids match the server's ids exactly, order included.
        assertTrue("the 旅行 column shows " + posts, AppHost.idleUntil(() -> Feeds.ids(Feeds.posts(list)).equals(posts)));
        // Every post in the column must carry the 旅行 tag name.
        for (Post p : Feeds.posts(list)) {
            assertEquals("旅行", p.tagName);
        }
    }

    /** Opens the topic of the first photo of the home feed with a tap on its tag chip. */
    private TopicFragment openTopicFromAPhoto() {
        // The home column with tag id -100; Feeds.item scrolls it to the first photo post and
        // returns that row's view.
        ListView home = Feeds.list(Feeds.column(Screens.shown(HomeFragment.class), -100));
        PostItemPhotoView photo = Feeds.item(home, "photo", PostItemPhotoView.class);
        Post post = Feeds.post(home, photo);
        // The tag chip of that photo row opens the topic page.
        Screens.tap(photo.findViewById(R.id.operateTag));
        TopicFragment topic = Screens.shown(TopicFragment.class);
        // The topic page must show the tag name of the post whose chip was tapped.
        Ui.shows(topic.getView(), post.tagName);
        return topic;
    }

    @Test
    public void topicPageShowsItsPostsAndFollowIsKeptByTheServer() throws Exception {
        TopicFragment topic = openTopicFromAPhoto();
        // The topic id comes from the fragment's arguments under param_topic_id.
        long topicId = topic.getArguments().getLong("param_topic_id");
        ListView list = Feeds.list(topic);
        List<Long> posts = Feeds.serverIds(host, "posts/tag?tagId=" + topicId);
        // Allows extra posts and any order: every server post must be shown, and at least as many
        // posts as the server gave.
        assertTrue("the topic shows " + posts, AppHost.idleUntil(() -> Feeds.ids(Feeds.posts(list)).containsAll(posts)
                && Feeds.posts(list).size() >= posts.size()));

        // Logs in first so the follow is made by a known user, whose id is read after the tap.
        Ui.login(main);
        TextView follow = (TextView) topic.getView().findViewById(R.id.topic_follow);
        // The label before the tap, kept to see that it changes.
        String before = follow.getText().toString();
        Screens.tap(follow);
        long user = UserManager.getInstance().getUserId();
        // The follow must reach the server's store for this user and topic.
        assertTrue("the server keeps the follow", AppHost.idleUntil(() -> host.server.store().followsTopic(user, topicId)));
        // No exact label is required, only that it differs from the one before the tap.
        assertTrue("the button shows it", AppHost.idleUntil(() -> !before.contentEquals(follow.getText())));
    }

    @Test
    public void photoToolsSaveTheImageShootWithTheSameFrameAndFollowThePromoLink() throws Exception {
        TopicFragment topic = openTopicFromAPhoto();
        ListView list = Feeds.list(topic);
        // Waits for the topic list to load before a post with a frame is looked for.
        assertTrue(AppHost.idleUntil(() -> Feeds.posts(list).size() > 0));
        // Picks the first photo post that has frame data, since the same-frame tool needs it.
        PostItemPhotoView photo = Feeds.item(list, p -> "photo".equals(p.type) && p.metaExtra != null && p.metaExtra.frame != null,
                PostItemPhotoView.class);
        Post post = Feeds.post(list, photo);
        assertNotNull(post.metaExtra.frame);

        // a tap on the photo shows its tools
        Screens.tap(photo);
        // The save button lives inside the photo row and shows only after the tap on the photo.
        View save = photo.findViewById(R.id.photo_save);
        assertTrue("the tools show", save.isShown());

        // save: the image is written to the download folder
        File file = new File(DownloadManager.getInstance().getDownloadDir("image"), post.id + "_1.png");
        // Removes a file left by an earlier run, so a non-empty file proves this save; post 100003
        // would give 100003_1.png.
        file.delete();
        Screens.tap(save);
        // Retried until the file has bytes, as the save completes off the tap.
        assertTrue("saved to " + file, AppHost.idleUntil(() -> file.length() > 0));

        // same frame: the camera opens with the post's frames, as the server has them
        Screens.tap(photo.findViewById(R.id.photo_get));
        // Feeds.started waits for an activity start and takes that intent off the queue, so the
        // next call sees the next start.
        Intent camera = Feeds.started();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        List<String> frames = new ArrayList<>();
        // The camera gets its frames as a Materials extra; their ids are collected as strings in
        // order.
        for (Material m : (Materials) camera.getSerializableExtra("param_extra_materials")) {
            frames.add(String.valueOf(m.id));
        }
        // The post's frame is a comma list of ids: "401,402" must give the materials 401 then 402.
        assertEquals(java.util.Arrays.asList(post.metaExtra.frame.split(",")), frames);

        // the promo badge opens the link of the server's branch config
        Screens.tap(photo.findViewById(R.id.exp_major_app));
        // The start after the camera one, since that intent was already taken.
        Intent promo = Feeds.started();
        assertEquals(Intent.ACTION_VIEW, promo.getAction());
        assertTrue("a web page: " + promo.getData(), promo.getData().getScheme().startsWith("http"));
        // The link must equal the tabTag of the server's branch config, character for character.
        assertEquals(server("app/branch-config").getAsJsonObject("data").get("tabTag").getAsString(), promo.getDataString());
    }

    @Test
    public void activityDetailShowsItsPostsAndJoinOpensTheCamera() throws Exception {
        // Feeds.hottestActivity opens the 爆照 tab, finds the title in its Hottest list (tag 8) and
        // taps that row.
        ActiveDetailFragment active = Feeds.hottestActivity("#冬日摄影大赛#");
        Ui.shows(active.getView(), "#冬日摄影大赛#");
        ListView list = Feeds.list(active);
        // Posts of activity 301; the exact equality below ties the opened activity to that id.
        List<Long> posts = Feeds.serverIds(host, "posts/active?activeId=301");
        assertTrue("the activity shows " + posts, AppHost.idleUntil(() -> Feeds.ids(Feeds.posts(list)).equals(posts)));

        // Join starts the camera rather than a page inside the app.
        Screens.tap(active.getView().findViewById(R.id.active_join));
        assertEquals(CameraActivity.class.getName(), Feeds.started().getComponent().getClassName());
    }

    @Test
    public void activitiesListShowsTheServersActivitiesAndATapOpensOne() throws Exception {
        AppNavigator.showActives();
        ActiveFragment page = Screens.shown(ActiveFragment.class);
        // Every activity the server lists must be shown, its title wrapped in #...#.
        for (JsonElement a : server("actives").getAsJsonArray("actives")) {
            Ui.shows(page.getView(), "#" + a.getAsJsonObject().get("title").getAsString() + "#");
        }
        // Taps the row holding the #美食周# label.
        Screens.tap((View) Ui.text(page.getView(), "#美食周#").getParent());
        // The detail page opened must be for activity 302.
        assertTrue(Screens.shown(ActiveDetailFragment.class).isSameActive("302"));
    }
}
