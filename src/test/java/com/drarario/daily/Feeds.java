package com.drarario.daily;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.active.ActiveDetailFragment;
import com.drarario.daily.ui.home.PostListFragment;
import com.drarario.daily.ui.user.UserPublishV2Fragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * What the feed job tests share: the post lists of a page, the posts a list holds, the item view of a post
 * type brought into view, and the ids of a post list that the server stand-in gives.
 */
final class Feeds {

    private Feeds() {
    }

    /** The post list page of a tag inside a page (home columns, the Hottest/Latest pager), once it has its view. */
    static PostListFragment column(Fragment parent, long tagId) {
        PostListFragment[] found = new PostListFragment[1];
        AppHost.idleUntil(() -> (found[0] = find(parent, tagId)) != null);
        assertNotNull("the list of tag " + tagId + " is shown", found[0]);
        return found[0];
    }

    /** Pages may sit in placeholders that hold the real page as their child. */
    private static PostListFragment find(Fragment parent, long tagId) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (f instanceof PostListFragment && f.getView() != null && f.getArguments() != null
                    && f.getArguments().getLong(PostListFragment.KEY_TAG_ID) == tagId) {
                return (PostListFragment) f;
            }
            PostListFragment inner = f == null || !f.isAdded() ? null : find(f, tagId);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The 爆照 tab, tapped: its Hottest list (tag 8). */
    static ListView hottest() {
        Screens.tap(Screens.view(MainFragment.getInstance().getView(), R.id.main_tab_publish));
        return list(column(Screens.shown(UserPublishV2Fragment.class), 8));
    }

    /** The page of an activity that heads the Hottest list, opened by a tap on its title there. */
    static ActiveDetailFragment hottestActivity(String title) {
        ListView hottest = hottest();
        Ui.shows(hottest, title);
        Screens.tap((View) Ui.text(hottest, title).getParent());
        return Screens.shown(ActiveDetailFragment.class);
    }

    static ListView list(Fragment page) {
        return (ListView) page.getView().findViewById(R.id.listview);
    }

    /** The posts a list holds (what the user scrolls through), without the header and the load-more row. */
    static List<Post> posts(ListView list) {
        List<Post> posts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Post && !"pull_down_more".equalsIgnoreCase(((Post) item).type)) {
                posts.add((Post) item);
            }
        }
        return posts;
    }

    static List<Long> ids(List<Post> posts) {
        List<Long> ids = new ArrayList<>();
        for (Post p : posts) {
            ids.add(p.id);
        }
        return ids;
    }

    /** Scrolls the list to the first post of the type and returns its item view, of the given class. */
    static <T extends View> T item(ListView list, String postType, Class<T> viewType) {
        return item(list, p -> postType.equals(p.type), viewType);
    }

    static <T extends View> T item(ListView list, Predicate<Post> which, Class<T> viewType) {
        String postType = viewType.getSimpleName();
        int[] found = {-1};
        AppHost.idleUntil(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object o = list.getAdapter().getItem(i);
                if (o instanceof Post && which.test((Post) o)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        int position = found[0];
        assertTrue("the list holds a " + postType + " post: " + types(list), position >= 0);
        list.setSelection(position);
        int at = position;
        AppHost.idleUntil(() -> list.getFirstVisiblePosition() <= at && at <= list.getLastVisiblePosition());
        View view = list.getChildAt(at - list.getFirstVisiblePosition());
        assertTrue(postType + " item is a " + viewType.getSimpleName() + ": " + view, viewType.isInstance(view));
        return viewType.cast(view);
    }

    private static List<String> types(ListView list) {
        List<String> types = new ArrayList<>();
        for (Post p : posts(list)) {
            types.add(p.id + ":" + p.type);
        }
        return types;
    }

    static Post post(ListView list, View item) {
        return (Post) list.getAdapter().getItem(list.getPositionForView(item));
    }

    /** What the server stand-in answers for a route, read over HTTP. */
    static JsonObject serverJson(AppHost host, String routeAndQuery) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(host.server.baseUrl() + routeAndQuery).openStream(),
                StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** The post ids that the server stand-in answers for a post list route. */
    static List<Long> serverIds(AppHost host, String routeAndQuery) throws Exception {
        List<Long> ids = new ArrayList<>();
        for (JsonElement p : serverJson(host, routeAndQuery).getAsJsonObject("data").getAsJsonArray("posts")) {
            ids.add(p.getAsJsonObject().get("id").getAsLong());
        }
        return ids;
    }

    /** Pulls the view down by the given distance with the finger, as the user pulls a list to refresh it. */
    static void pull(View view, int distance) {
        drag(view, distance, 16);
    }

    /** Brings the last row of the list into view and then moves it a little up with a slow finger, as the user
     * scrolls to the end of a list. */
    static void scrollToEnd(ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        AppHost.idleFor(300);
        drag(list, -60, 120);
    }

    private static void drag(View view, int distance, int stepMillis) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = distance > 0 ? 20 : view.getHeight() - 20;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * stepMillis, MotionEvent.ACTION_MOVE, x, y + distance * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 11 * stepMillis, MotionEvent.ACTION_UP, x, y + distance, 0));
        AppHost.idleFor(100);
    }

    /**
     * Runs the main looper one task at a time until the condition holds or ten seconds pass. Unlike
     * AppHost.idleUntil it looks at the condition after every task, so a layer that keeps posting frames (the
     * danmaku) cannot hold it.
     */
    static boolean runUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            if (looper.isIdle()) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                looper.runOneTask();
            }
        }
        return done.getAsBoolean();
    }

    /** Waits for the app to start an activity and returns its intent. */
    static Intent started() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertTrue("an activity is started", AppHost.idleUntil(() -> app.peekNextStartedActivity() != null));
        return app.getNextStartedActivity();
    }

    /** The address of the server stand-in (its base URL without the API path). */
    static String root(AppHost host) {
        return host.server.baseUrl().replaceAll("api/$", "");
    }
}
