/*
 * Calls ApiClient methods directly against the server AppHost starts, without launching any
 * screen. Result stores the callback's value or error, and await runs the main looper until one of
 * them is set, so each test reads a call's outcome right after calling it. The tests check parsing
 * and cursor paging of the post list, that a like and a follow show in later reads made with the
 * same token, and that 401 and 404 responses reach onFailure with their status codes.
 */
package com.drarario.daily.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.drarario.daily.AppHost;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.BooleanResult;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.PostResult;
import com.drarario.daily.api.model.PostsResult;
import com.drarario.daily.api.model.UserResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The API layer against the server stand-in: results parsed into the models, cursor paging, writes seen by later
 * reads, and errors reaching the callback's error method.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /** Collects what ApiClient hands to the callback, running the main looper until it arrives. */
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

        /**
         * Runs the main looper every 10 ms for up to 10 s, since that is where callbacks are
         * delivered. On timeout it returns with both fields still null, so a caller that reads
         * value fails there.
         */
        Result<T> await() throws InterruptedException {
            long deadline = System.currentTimeMillis() + 10_000;
            while (value == null && error == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    /**
     * Signs in as type qq with a token made from the openid, and returns the session token in the
     * server's user result.
     */
    private String login(String openid) throws InterruptedException {
        Result<UserResult> r = new Result<>();
        ApiClient.login("qq", openid, "token-of-" + openid, r);
        return r.await().value.user.token;
    }

    @Test
    public void postsPageParsesAndNextPageFollowsCursor() throws Exception {
        Result<PostsResult> first = new Result<>();
        // With a cursor of 0 the result is the first page: marked replace and holding 20 posts.
        ApiClient.getAllPosts(null, 0, 0, first);
        first.await();
        assertTrue(first.value.isReplace());
        assertEquals(20, first.value.data.posts.size());
        Post last = first.value.data.posts.get(19);
        assertNotNull(last.type);
        assertTrue(last.image.startsWith("http://127.0.0.1:"));

        Result<PostsResult> next = new Result<>();
        // The last post's id is the cursor for the next page, which is marked append and must hold
        // only lower ids.
        ApiClient.getAllPosts(null, 0, last.id, next);
        next.await();
        assertTrue(next.value.isAppend());
        assertFalse(next.value.data.posts.isEmpty());
        for (Post post : next.value.data.posts) {
            assertTrue(post.id < last.id);
        }
    }

    @Test
    public void likeAndFollowAreSeenByLaterReads() throws Exception {
        // A login of its own, so the like and follow are made by a user the server knows.
        String token = login("api-test-user");
        Result<PostsResult> page = new Result<>();
        ApiClient.getAllPosts(token, 0, 0, page);
        Post post = page.await().value.data.posts.get(0);

        Result<BooleanResult> like = new Result<>();
        ApiClient.likePost(token, post.id, like);
        assertTrue(like.await().value.isSuccess());
        Result<PostResult> read = new Result<>();
        ApiClient.fetchPost(token, post.id, read);
        // The like must raise the count read back by one and mark the post as liked for this
        // token.
        assertEquals(post.likeCnt + 1, read.await().value.post.likeCnt);
        assertTrue(read.value.post.isLiked());

        Result<BooleanResult> follow = new Result<>();
        ApiClient.follow(token, "user", post.authorId, follow);
        assertTrue(follow.await().value.isSuccess());
        Result<UserResult> author = new Result<>();
        ApiClient.fetchUser(token, post.authorId, author);
        // The fetched author must show following as 1 for this token.
        assertEquals(1, author.await().value.user.following);
    }

    @Test
    public void serverErrorsReachTheErrorMethod() throws Exception {
        Result<BooleanResult> noUser = new Result<>();
        // A write with no token comes back as 401, and an id the server lacks as 404; both arrive
        // in error.networkResponse.
        ApiClient.likePost(null, 100001, noUser);
        assertEquals(401, noUser.await().error.networkResponse.statusCode);

        Result<PostResult> missing = new Result<>();
        ApiClient.fetchPost(null, 999999999L, missing);
        assertEquals(404, missing.await().error.networkResponse.statusCode);
    }
}
