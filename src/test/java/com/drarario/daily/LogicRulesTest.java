package com.drarario.daily;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.volley.VolleyError;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.BooleanResult;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.logic.download.core.DownloadManager;
import com.drarario.daily.logic.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The rules the app's own logic rests on, from the main screen against the server stand-in: the session kept across
 * a restart until the server ends it, and a download that writes the served bytes to a file. (Sign-in, sign-out,
 * follow, like and the message badge are walked by AccountJobsTest, SocialJobsTest and FeedJobsTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class LogicRulesTest {

    private AppHost host;
    private FSMain main;
    /**
     * The same instance serves every test, so tearDown signs out to keep one test's session out of
     * the next.
     */
    private final UserManager users = UserManager.getInstance();

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        main = host.launch();
    }

    @After
    public void tearDown() throws Exception {
        if (users.isLoggedIn()) {
            users.logout();
        }
        host.stop();
    }

    @Test
    public void theSessionOutlivesARestartUntilTheServerEndsIt() {
        // signed in through the app's QQ login, as the login screen's QQ button does
        users.authorize(main, "qq");
        assertTrue(AppHost.idleUntil(users::isLoggedIn));
        String token = users.getSessionToken();
        // The store maps the token back to the same user id that the app holds.
        assertEquals(users.getUserId(), host.server.store().userIdOfToken(token));
        users.loadDebugUser(); // what a restart reads back from the preferences
        assertEquals(token, users.getSessionToken());

        // The server ends the session (signed out elsewhere); the refresh that each start makes drops it here.
        Result<BooleanResult> ended = new Result<>();
        // Ends the session through the API rather than the UI. await fails if the call errs.
        ApiClient.logout(token, ended);
        ended.await();
        users.refreshSession(true);
        assertTrue(AppHost.idleUntil(() -> !users.isLoggedIn()));
        assertTrue(AppHost.texts(main).contains(main.getString(R.string.s_login_tip)));
    }

    @Test
    public void playingAGifDownloadsTheServedBytesToAFile() throws Exception {
        List<View> plays = ImageAndViewRulesTest.find(main.getWindow().getDecorView(), View.class);
        plays.removeIf(v -> v.getId() != R.id.post_list_gif_play);
        assertFalse("a GIF in the feed", plays.isEmpty());
        Post post = ImageAndViewRulesTest.postOf(plays.get(0));
        plays.get(0).performClick();
        // The download is expected in the "gif" download dir, named by the post id plus ".gif".
        File file = new File(DownloadManager.getInstance().getDownloadDir("gif"), post.id + ".gif");
        String url = post.metaExtra.directUrl;
        byte[] served = Files.readAllBytes(new File("stubs/server/images", url.substring(url.lastIndexOf('/') + 1)).toPath());
        // The download runs on its own thread, so the main looper is not run here: once the GIF plays, its danmaku
        // animation keeps the looper busy for good under the host's running clock.
        long deadline = System.currentTimeMillis() + 10_000;
        // Polls on length only and the byte compare follows. If the deadline passes, the compare
        // fails.
        while (file.length() != served.length && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
    }

    /** Collects what the app hands to an ApiCallback, running the main looper until it arrives. */
    static class Result<T> implements ApiCallback<T> {
        T value;
        VolleyError error;

        @Override
        public void onSuccess(T result) {
            value = result;
        }

        @Override
        public void onFailure(VolleyError e) {
            error = e;
        }

        Result<T> await() {
            // Waits for either answer. A failure then becomes an assertion carrying the error's
            // text.
            assertTrue("an answer", AppHost.idleUntil(() -> value != null || error != null));
            assertNull(String.valueOf(error), error);
            return this;
        }
    }
}
