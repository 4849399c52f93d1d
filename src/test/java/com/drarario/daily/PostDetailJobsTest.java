/*
 * Robolectric tests that open a post page, mostly by tapping a row of the home feed, and check its
 * jobs against the server's store: comments, quick comment and danmaku, share, report, delete, the
 * picture browser and the page's links. feedRow searches the visible feed rows for a post matching
 * a condition; openDetail taps that row and waits for the web view page. tapLink hands a link to
 * the web view's client the way a tap in the page would, and top finds the page shown inside
 * MainFragment by its class-name tag. Activity starts are read from Robolectric's application
 * shadow, one intent at a time.
 */
package com.drarario.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.PostResult;
import com.drarario.daily.logic.setting.SettingManager;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.comment.CommentFragment;
import com.drarario.daily.ui.home.ReportFragment;
import com.drarario.daily.ui.LinkDispatcher;
import com.drarario.daily.ui.camera.CameraActivity;
import com.drarario.daily.ui.material.MaterialInfoFragment;
import com.drarario.daily.ui.photopicker.PhotoPreviewActivity;
import com.drarario.daily.ui.topic.TopicFragment;
import com.drarario.daily.ui.user.UserHomeFragment;
import com.drarario.daily.ui.web.WebViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.function.Predicate;

import com.android.volley.VolleyError;

/**
 * Jobs of the post page, from the feed of the running app: the post detail page, its comments and quick comment,
 * the system share, report, delete, the picture browser and the links of a post page.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailJobsTest {

    /**
     * The started host for this test; its server both feeds the app and holds the store the checks
     * read.
     */
    private AppHost host;
    /**
     * The launched main screen, used for login, for finding feed rows in its window and for going
     * back.
     */
    private FSMain main;

    @Before
    public void setUp() throws Exception {
        // Launch runs on the host just started, so the app talks to that host's server.
        host = AppHost.start();
        main = host.launch();
    }

    @After
    public void tearDown() throws Exception {
        // Stops the host so the next test begins from its own start.
        host.stop();
    }

    /** The row of the home feed that shows a post matching the condition. */
    private View feedRow(Predicate<Post> match) {
        // A one-element array so the lambdas below can set the found row.
        View[] row = new View[1];
        // Retried until a matching row is laid out.
        AppHost.idleUntil(() -> {
            Ui.find(main.getWindow().getDecorView(), v -> {
                // Only a shown list with the id listview is searched, and only until a row is
                // found, so the first match wins.
                if (row[0] == null && v instanceof ListView && v.getId() == R.id.listview && v.isShown()) {
                    ListView list = (ListView) v;
                    // Only laid-out rows are checked: child i is adapter position firstVisible +
                    // i, so with the first visible row at 3, child 0 is item 3.
                    for (int i = 0; i < list.getChildCount(); i++) {
                        Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
                        if (item instanceof Post && match.test((Post) item)) {
                            // Returns the row view, not the post, so the caller can click it or
                            // its buttons.
                            row[0] = list.getChildAt(i);
                            return true;
                        }
                    }
                }
                return false;
            });
            return row[0] != null;
        });
        assertNotNull("a feed row for the post", row[0]);
        return row[0];
    }

    /** Taps an article/album/video row of the feed and returns the detail page it opens. */
    private WebViewFragment openDetail() {
        // Anything but photo and gif posts; the tests rely on these rows opening the web view
        // page.
        return openDetail(p -> !"photo".equals(p.type) && !"gif".equals(p.type));
    }

    private WebViewFragment openDetail(Predicate<Post> match) {
        // A click on the whole row opens the detail page.
        feedRow(match).performClick();
        WebViewFragment page = Ui.page(WebViewFragment.class);
        // A fixed 300 ms idle before the page is used.
        AppHost.idleFor(300);
        return page;
    }

    /** A link in the post page, as the page's web view hands it to the app when tapped. */
    private static void tapLink(WebViewFragment page, String link) {
        WebView web = (WebView) page.getView().findViewById(R.id.webview);
        // Calls the client's override hook directly with SCHEME_PREFIX before the link, so
        // picbrower#1 reaches the app as if tapped in the page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, LinkDispatcher.SCHEME_PREFIX + link);
    }

    /** The last page of this kind shown inside the main screen, or null. */
    private static <T extends Fragment> T top(Class<T> type) {
        // Pages are tagged with their simple class name, such as WebViewFragment; the cast gives
        // null when no page has the tag.
        return type.cast(MainFragment.getInstance().getChildFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    private static Intent started() {
        // Like Feeds.started but without an assertion: it waits, then takes the next started
        // intent off the queue.
        AppHost.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Post postOf(WebViewFragment page) {
        // The page's post comes from its arguments under AppNavigator.paramObjectPostKey.
        return (Post) page.getArguments().getSerializable(AppNavigator.paramObjectPostKey);
    }

    @Test
    public void feedItemOpensPostPage() {
        WebViewFragment page = openDetail();
        Post post = postOf(page);
        // The post's url must start at the server root, its base URL with api/ removed.
        assertTrue(post.url, post.url.startsWith(host.server.baseUrl().replace("api/", "")));
        WebView web = (WebView) page.getView().findViewById(R.id.webview);
        // The web view must have loaded exactly that url.
        assertTrue(AppHost.idleUntil(() -> post.url.equals(shadowOf(web).getLastLoadedUrl())));
        Ui.shows(page.getView(), RuntimeEnvironment.getApplication().getString(R.string.s_ui_title_post_detail));
    }

    @Test
    public void commentsPageListsAndSends() {
        // Logs in first so the comment can be sent.
        Ui.login(main);
        WebViewFragment detail = openDetail();
        long postId = postOf(detail).id;
        Ui.click(detail.getView(), R.id.tab_comment);
        CommentFragment comments = Ui.page(CommentFragment.class);
        // Every comment the store holds for the post must be shown.
        for (String c : host.server.store().commentsOf(postId)) {
            Ui.shows(comments.getView(), c);
        }
        ((EditText) comments.getView().findViewById(R.id.input_comment)).setText("拍得真好看");
        // Sends the text typed into the input.
        Ui.click(comments.getView(), R.id.send_comment);
        // The comment must reach the store, and after that appear on the page too.
        assertTrue(AppHost.idleUntil(() -> host.server.store().commentsOf(postId).contains("拍得真好看")));
        Ui.shows(comments.getView(), "拍得真好看");
    }

    @Test
    public void commentsThatFailToLoadShowTheError() throws Exception {
        WebViewFragment detail = openDetail();
        // The server stops after the detail page opens, so only the comments load fails.
        host.server.stop();
        Ui.click(detail.getView(), R.id.tab_comment);
        // The comments page must show the error tip string.
        Ui.shows(Ui.page(CommentFragment.class).getView(), RuntimeEnvironment.getApplication().getString(R.string.s_status_tip_error));
    }

    @Test
    public void quickCommentIsSentAndFliesAsDanmaku() {
        Ui.login(main);
        WebViewFragment detail = openDetail();
        long postId = postOf(detail).id;
        // The hint opens a dialog with its own input and send button.
        Ui.click(detail.getView(), R.id.hint_comment);
        View box = Ui.dialog().getWindow().getDecorView();
        ((EditText) box.findViewById(R.id.input_comment)).setText("弹幕来了");
        Ui.click(box, R.id.send_comment);
        // The comment must fly over the page right after sending, checked before the server has
        // it.
        assertNotNull("the comment flies over the page",
                Ui.text(detail.getView().findViewById(R.id.danmakuView), "弹幕来了"));
        // It must also reach the server's store for this post.
        assertTrue(AppHost.idleUntil(() -> host.server.store().commentsOf(postId).contains("弹幕来了")));
    }

    @Test
    public void postPageDanmakuFollowsTheAutoSetting() {
        // auto danmaku on: the post's comments fly once loaded
        SettingManager.getInstance().setAutoDanmaku(true);
        // Auto danmaku was switched on before this page opened.
        WebViewFragment detail = openDetail();
        // The expected comments come from the store, read once and used for both pages.
        List<String> comments = host.server.store().commentsOf(postOf(detail).id);
        View flying = detail.getView().findViewById(R.id.danmakuView);
        // Waits with runUntil because the danmaku keeps posting frames; everything shown must be a
        // comment of the post.
        assertTrue(Feeds.runUntil(() -> !AppHost.texts(flying).isEmpty() && comments.containsAll(AppHost.texts(flying))));

        // off: they wait for the danmaku button
        main.onBackPressed();
        // Switched off before the second page opens.
        SettingManager.getInstance().setAutoDanmaku(false);
        WebViewFragment again = openDetail();
        View waiting = again.getView().findViewById(R.id.danmakuView);
        // After a full second idle, nothing may be flying yet.
        AppHost.idleFor(1000);
        assertTrue(AppHost.texts(waiting).isEmpty());
        // The danmaku button starts the same comments flying.
        Ui.click(again.getView(), R.id.tab_danma);
        assertTrue(Feeds.runUntil(() -> !AppHost.texts(waiting).isEmpty() && comments.containsAll(AppHost.texts(waiting))));
    }

    @Test
    public void shareDownloadsTheImageThenOpensTheSystemSheet() {
        // Share is a button on a photo row of the feed, not on the detail page.
        View row = feedRow(p -> "photo".equals(p.type));
        Ui.click(row, R.id.tab_share);
        assertTrue("the share sheet opens", AppHost.idleUntil(
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The share opens a system chooser wrapping an image send intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attached uri must point at a downloaded file with bytes.
        assertTrue("the downloaded image is attached", image != null && new File(image.getPath()).length() > 0);
    }

    @Test
    public void reportReachesTheServer() {
        WebViewFragment detail = openDetail();
        long postId = postOf(detail).id;
        // The right button opens the menu dialog holding report and delete.
        Ui.click(detail.getView(), R.id.right);
        Ui.click(Ui.dialog().getWindow().getDecorView(), R.id.item_report);
        ReportFragment report = Ui.page(ReportFragment.class);
        RadioGroup reasons = (RadioGroup) report.getView().findViewById(R.id.reportGroup);
        // The second reason of the group, index 1.
        RadioButton reason = (RadioButton) reasons.getChildAt(1);
        reason.performClick();
        // The right menu button submits the report.
        Ui.click(report.getView(), R.id.rightMenu);
        // The store records a report as post id, a colon and the reason text, for example
        // 100003:<reason>.
        String expected = postId + ":" + reason.getText();
        assertTrue(AppHost.idleUntil(() -> host.server.store().reports().contains(expected)));
    }

    @Test
    public void authorDeletesOwnPost() {
        Ui.login(main);
        Post[] mine = new Post[1];
        // Creates the post through the API as the logged-in user; onFailure leaves mine[0] null,
        // so the wait below fails.
        ApiClient.getPostList(UserManager.getInstance().getSessionToken(), 0, "images/photo1.png", "我的新照片", "旅行",
                400, 300, new ApiCallback<PostResult>() {
                    @Override
                    public void onSuccess(PostResult result) {
                        mine[0] = result.post;
                    }

                    @Override
                    public void onFailure(VolleyError e) {
                    }
                });
        assertTrue(AppHost.idleUntil(() -> mine[0] != null));
        // Opens the page for the new post directly, since it may not be laid out in the feed.
        AppNavigator.showPost(mine[0]);
        WebViewFragment detail = Ui.page(WebViewFragment.class);
        AppHost.idleFor(300);
        Ui.click(detail.getView(), R.id.right);
        // Delete asks again in a second dialog, confirmed with positive.
        Ui.click(Ui.dialog().getWindow().getDecorView(), R.id.item_del);
        Ui.click(Ui.dialog().getWindow().getDecorView(), R.id.positive);
        // The post must be gone from the server's store.
        assertTrue(AppHost.idleUntil(() -> !host.server.store().postExists(mine[0].id)));
        // The detail page must have left the main screen.
        assertTrue("back on the main screen", AppHost.idleUntil(
                () -> MainFragment.getInstance().getChildFragmentManager().findFragmentByTag("WebViewFragment") == null));
    }

    @Test
    public void pictureLinkOpensThePicturesFullScreen() {
        WebViewFragment detail = openDetail(p -> "album".equals(p.type));
        // picbrower#1 asks for the picture at index 1.
        tapLink(detail, "picbrower#1");
        AppHost.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // AppHost.startNext builds the activity from the started intent.
        PhotoPreviewActivity preview = AppHost.startNext(PhotoPreviewActivity.class);
        ViewPager pager = (ViewPager) preview.findViewById(R.id.photo_pager);
        // More than one picture, so index 1 exists.
        assertTrue(pager.getAdapter().getCount() > 1);
        assertEquals(1, pager.getCurrentItem());
        // The counter is one-based: index 1 shows 2/N.
        Ui.shows(preview.getWindow().getDecorView(), "2/" + pager.getAdapter().getCount());
    }

    @Test
    public void eachLinkKindReachesItsScreen() {
        Ui.login(main);
        WebViewFragment page = openDetail(p -> "album".equals(p.type));
        // The server root, the base URL with api/ removed.
        String root = host.server.baseUrl().replace("api/", "");

        tapLink(page, "openurl#" + root + "p/100007");
        // A new web page, not this one, must hold the url.
        assertTrue("openurl", AppHost.idleUntil(() -> top(WebViewFragment.class) != page
                && (root + "p/100007").equals(top(WebViewFragment.class).getArguments().getString("web_online_url"))));
        tapLink(page, "openuserdetail#1001");
        // The user page must be for user 1001.
        assertTrue("openuserdetail", AppHost.idleUntil(() -> top(UserHomeFragment.class) != null
                && top(UserHomeFragment.class).getArguments().getLong(AppNavigator.paramUserIdKey) == 1001));
        tapLink(page, "openpostdetail#100002");
        // The web page on top must hold post 100002.
        assertTrue("openpostdetail", AppHost.idleUntil(() -> postOf(top(WebViewFragment.class)) != null
                && postOf(top(WebViewFragment.class)).id == 100002));
        tapLink(page, "opentag#105");
        // The topic page must be for topic 105.
        assertTrue("opentag", AppHost.idleUntil(() -> top(TopicFragment.class) != null
                && top(TopicFragment.class).getArguments().getLong("param_topic_id") == 105));
        tapLink(page, "openpackage#10045");
        assertTrue("openpackage", AppHost.idleUntil(() -> top(MaterialInfoFragment.class) != null));
        tapLink(page, "tasklist");
        // The task list opens a web page at the server's webview route, page task.
        assertTrue("tasklist", AppHost.idleUntil(() -> top(WebViewFragment.class).getArguments()
                .getString("web_online_url").startsWith(host.server.baseUrl() + "webview/?page=task&s=")));

        tapLink(page, "browser#https://app.example/extra");
        // Each started() below takes one intent off the queue, so every link is checked against
        // its own start.
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://app.example/extra", browser.getDataString());
        tapLink(page, "camera#401");
        // camera#401 starts the camera activity.
        assertEquals("camera", CameraActivity.class.getName(), started().getComponent().getClassName());
        tapLink(page, "newcamera#{\"paster\":\"411\"}");
        // A JSON argument also starts the camera activity.
        assertEquals("newcamera", CameraActivity.class.getName(), started().getComponent().getClassName());
        tapLink(page, "picbrower#0");
        // picbrower#0 starts the picture browser.
        assertEquals("picbrower", PhotoPreviewActivity.class.getName(), started().getComponent().getClassName());
        tapLink(page, "triggerDanmu");
        // triggerDanmu makes the danmaku layer visible on this page.
        assertTrue("triggerDanmu", AppHost.idleUntil(
                () -> page.getView().findViewById(R.id.danmakuView).getVisibility() == View.VISIBLE));
    }
}
