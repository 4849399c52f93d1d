/*
 * Drives the launched app under Robolectric through its social features and checks each result
 * both on screen and in the embedded server's store. setUp starts a host and launches the main
 * activity before each test, and tearDown stops that host afterwards. The private helpers build on
 * each other: photoRow finds a feed row and fills the photo field, authorHome taps that row's
 * avatar, and meItem opens an entry of the me tab. Every asynchronous wait goes through
 * AppHost.idleUntil, whose boolean result is asserted so that a condition which never holds fails
 * the test.
 */
package com.drarario.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.BooleanResult;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.UserResult;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.fans.FansUsersFragment;
import com.drarario.daily.ui.home.HomeFragment;
import com.drarario.daily.ui.follow.PostFollowUsersFragment;
import com.drarario.daily.ui.msg.MessageFragment;
import com.drarario.daily.ui.settings.SettingsFeedbackFragment;
import com.drarario.daily.ui.settings.SettingsFragment;
import com.drarario.daily.ui.user.UserFollowsFragment;
import com.drarario.daily.ui.user.LoginFragment;
import com.drarario.daily.ui.user.UserHomeFragment;
import com.drarario.daily.ui.user.UserInfoFragment;
import com.drarario.daily.ui.user.UserLikesFragment;
import com.drarario.daily.ui.user.UserTabLikedFragment;
import com.drarario.daily.ui.web.WebViewFragment;
import com.drarario.daily.view.SettingsItemView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Jobs of users in the running app: a user's home, follow/unfollow, follows, fans with follow back, a post's
 * followers, liked posts, messages, the me page, my profile's tabs in the user center and the experience
 * exchange. The first photo post of the feed (100031) is by 小鹿酱 (1001), who follows 日报编辑部 and 动图君 and the topics
 * 日常 and 旅行; 旅行的猫 likes that post.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    /**
     * Gives the tests the running server (host.server), whose store they query to confirm what the
     * app did.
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

    private View decor() {
        return main.getWindow().getDecorView();
    }

    /**
     * Set only by photoRow and null until it runs, so tests that read photo.id or photo.excerpt
     * call photoRow first.
     */
    private Post photo;

    /** The row of the first photo post of the home feed (kept in photo). */
    private View photoRow() {
        // Takes the list inside the home feed column of the shown HomeFragment, then the item
        // matched by "photo", and records the Post bound to that row.
        ListView list = Feeds.list(Feeds.column(Screens.shown(HomeFragment.class), -100));
        View row = Feeds.item(list, "photo", View.class);
        photo = Feeds.post(list, row);
        return row;
    }

    /** The home of the photo's author, opened by a tap on the avatar of the feed row. */
    private UserHomeFragment authorHome() {
        Ui.click(photoRow(), R.id.tab_avatar);
        UserHomeFragment home = Ui.page(UserHomeFragment.class);
        // Waits for the author's name so the caller gets a page that has already loaded the right
        // user.
        Ui.shows(home.getView(), "小鹿酱");
        return home;
    }

    /** The me tab, then a tap on one of its items. */
    private void meItem(int id) {
        Ui.click(decor(), R.id.main_tab_user);
        // Me-tab entries are SettingsItemView instances told apart only by view id, and the tap
        // goes to their inner itemLayout child.
        View item = Ui.find(decor(), v -> v instanceof SettingsItemView && v.getId() == id);
        assertNotNull(item);
        Ui.click(item, R.id.itemLayout);
    }

    /** The follow button of the row that shows the name. */
    private static TextView followOf(View list, String name) {
        // The list fills asynchronously, so this waits for the name to appear; the name is the
        // assert message so a failure says which row was missing.
        assertTrue(name, AppHost.idleUntil(() -> Ui.text(list, name) != null));
        View row = Ui.text(list, name);
        // Climbs from the matched text view through its parents until one contains a follow view,
        // which is taken as the row.
        while (row.findViewById(R.id.follow) == null) {
            row = (View) row.getParent();
        }
        return (TextView) row.findViewById(R.id.follow);
    }

    /** Another client of the server: a seeded user signs in and follows someone. */
    private static void seededUserFollows(String openid, long userId) {
        // Single-element arrays let the anonymous callbacks hand results back to this method,
        // which polls them; only onSuccess is overridden, so a failed login leaves token[0] null
        // and the assert fails.
        String[] token = new String[1];
        // The access token is built from the openid, so "seed-qq-1" signs in with
        // "token-of-seed-qq-1".
        ApiClient.login("qq", openid, "token-of-" + openid, new ApiCallback<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                token[0] = result.user.token;
            }
        });
        assertTrue(AppHost.idleUntil(() -> token[0] != null));
        boolean[] done = new boolean[1];
        // The follow is sent with the seeded user's token, so userId gains a fan without the app's
        // own session taking part.
        ApiClient.follow(token[0], "user", userId, new ApiCallback<BooleanResult>() {
            @Override
            public void onSuccess(BooleanResult result) {
                done[0] = true;
            }
        });
        assertTrue(AppHost.idleUntil(() -> done[0]));
    }

    private static long me() {
        // Meaningful only after Ui.login has signed the app in.
        return UserManager.getInstance().getUserId();
    }

    @Test
    public void avatarOpensTheUsersHomeWithTheirPosts() throws Exception {
        UserHomeFragment home = authorHome();
        RecyclerView grid = (RecyclerView) home.getView().findViewById(R.id.swipe_target);
        // the header, then every post of the user, the newest (老街的灯笼) first
        int posts = Feeds.serverIds(host, "posts/owner?ownerId=1001").size();
        assertTrue(AppHost.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1 + posts));
        Ui.shows(grid, "老街的灯笼");
        // the header counts the user's fans and follows, not those of the (signed-out) viewer
        JsonObject user = Feeds.serverJson(host, "user?uid=1001").getAsJsonObject("user");
        // Fills the fans/follows label format with fansCnt and followCnt taken from the server's
        // JSON for user 1001.
        Ui.shows(grid, main.getString(R.string.s_user_fans_follow_label, user.get("fansCnt").getAsString(), user.get("followCnt").getAsString()));
    }

    @Test
    public void myHomeWithNoPostsStillShowsItsHeader() {
        Ui.login(main);
        // The signed-in test user's home must still render its header, checked through the display
        // name.
        meItem(R.id.user_main);
        View grid = Ui.page(UserHomeFragment.class).getView().findViewById(R.id.swipe_target);
        Ui.shows(grid, UserManager.getInstance().getDisplayName());
    }

    @Test
    public void followAndUnfollowFromTheUsersHome() {
        Ui.login(main);
        UserHomeFragment home = authorHome();
        TextView follow = (TextView) home.getView().findViewById(R.id.user_follow);
        // The same button toggles: the first click must add the follow in the store and the second
        // must remove it, each confirmed before the label is checked.
        follow.performClick();
        assertTrue(AppHost.idleUntil(() -> host.server.store().followsUser(me(), 1001)));
        Ui.shows(home.getView(), "已关注");
        follow.performClick();
        assertTrue(AppHost.idleUntil(() -> !host.server.store().followsUser(me(), 1001)));
        Ui.shows(home.getView(), "关注");
    }

    @Test
    public void followsListShowsTopicsAndUsers() {
        // The follows page opens on topics, shown with a "# " prefix; tab_latest switches it to
        // followed users.
        Ui.click(authorHome().getView(), R.id.tab_follow);
        UserFollowsFragment follows = Ui.page(UserFollowsFragment.class);
        Ui.shows(follows.getView(), "# 日常");
        Ui.shows(follows.getView(), "# 旅行");
        Ui.click(follows.getView(), R.id.tab_latest);
        Ui.shows(follows.getView(), "日报编辑部");
        Ui.shows(follows.getView(), "动图君");
    }

    @Test
    public void fansListAndFollowBack() {
        Ui.login(main);
        // The seeded user becomes a fan of the signed-in user; the later followsUser(me(), 1001)
        // check shows this login is user 1001.
        seededUserFollows("seed-qq-1", me());
        meItem(R.id.user_fans);
        FansUsersFragment fans = Ui.page(FansUsersFragment.class);
        TextView follow = followOf(fans.getView(), "小鹿酱");
        // The row offers "关注" because the signed-in user does not yet follow this fan.
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        assertTrue(AppHost.idleUntil(() -> host.server.store().followsUser(me(), 1001)));
        // followOf is called again inside the poll rather than reusing follow, so the check reads
        // whatever row currently shows the name.
        assertTrue(AppHost.idleUntil(() -> "已关注".contentEquals(followOf(fans.getView(), "小鹿酱").getText())));
    }

    @Test
    public void fansThatFailToLoadShowTheError() throws Exception {
        Ui.login(main);
        // Stopping the server before the page opens makes its fans request fail, so the page must
        // show the error status tip.
        host.server.stop();
        meItem(R.id.user_fans);
        Ui.shows(Ui.page(FansUsersFragment.class).getView(), main.getString(R.string.s_status_tip_error));
    }

    @Test
    public void postFollowersListed() {
        Ui.login(main);
        // Called only to fill photo for the navigator call below.
        photoRow();
        AppNavigator.showPostFollowUsers(photo);
        PostFollowUsersFragment followers = Ui.page(PostFollowUsersFragment.class);
        followOf(followers.getView(), "旅行的猫").performClick();
        // 1004 is the store id checked for the liker's row that was tapped.
        assertTrue(AppHost.idleUntil(() -> host.server.store().followsUser(me(), 1004)));
    }

    @Test
    public void profileTabsShowWhatILiked() {
        Ui.login(main);
        // The like is confirmed in the store before the user center opens, so the liked tab has
        // something to load.
        Ui.click(photoRow(), R.id.tab_like);
        assertTrue(AppHost.idleUntil(() -> host.server.store().likes(me(), photo.id)));
        AppNavigator.showUserCenter();
        UserInfoFragment info = Screens.shown(UserInfoFragment.class);
        Ui.click(info.getView(), R.id.tab_like);
        Ui.shows(Screens.shown(UserTabLikedFragment.class).getView(), photo.excerpt);
    }

    @Test
    public void userCenterSignsInThroughItsLoginPage() {
        AppNavigator.showUserCenter();
        // While signed out, the user center shows LoginFragment; after the QQ tap it must be
        // replaced by UserInfoFragment.
        Ui.click(Screens.shown(LoginFragment.class).getView(), R.id.login_to_qq);
        UserInfoFragment info = Screens.shown(UserInfoFragment.class);
        assertTrue(AppHost.idleUntil(() -> UserManager.getInstance().isLoggedIn()));
        Ui.shows(info.getView(), main.getString(R.string.s_user_main_title_me));
    }

    @Test
    public void likedPostsListed() {
        Ui.login(main);
        Ui.click(photoRow(), R.id.tab_like);
        assertTrue(AppHost.idleUntil(() -> host.server.store().likes(me(), photo.id)));
        meItem(R.id.user_liked);
        UserLikesFragment likes = Ui.page(UserLikesFragment.class);
        RecyclerView grid = (RecyclerView) likes.getView().findViewById(R.id.swipe_target);
        // A count of exactly 1 matches the single like made above.
        assertTrue(AppHost.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1));
    }

    @Test
    public void messagesFromTheServerWithBadgeAndTap() {
        Ui.login(main);
        seededUserFollows("seed-qq-1", me());
        // Advances the shadow clock by three minutes before the me tab opens; the badge below must
        // then count the seeded user's follow as one new message.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
        Ui.click(decor(), R.id.main_tab_user);
        View item = Ui.find(decor(), v -> v instanceof SettingsItemView && v.getId() == R.id.user_message);
        Ui.shows(item, "1条新消息");
        Ui.click(item, R.id.itemLayout);
        MessageFragment messages = Ui.page(MessageFragment.class);
        Ui.shows(messages.getView(), "关注了你");
        View row = Ui.text(messages.getView(), "关注了你");
        // Climbs to the first ancestor with a click listener, which is the tappable message row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        UserHomeFragment home = Ui.page(UserHomeFragment.class);
        // Tapping the follow message must open the home of the follower, with 1001 passed in the
        // fragment arguments.
        assertEquals(1001, home.getArguments().getLong(AppNavigator.paramUserIdKey));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void mePageItemsOpenWhatTheirLabelsSay() {
        Ui.login(main);
        // Each row holds the entry's view id, its expected label and the fragment its tap must
        // open.
        Object[][] items = {
                {R.id.user_main, "我的主页", UserHomeFragment.class},
                {R.id.user_follow, "我的关注", UserFollowsFragment.class},
                {R.id.user_fans, "我的粉丝", FansUsersFragment.class},
                {R.id.user_liked, "我赞过的", UserLikesFragment.class},
                {R.id.user_message, "我的消息", MessageFragment.class},
                {R.id.user_setting, "设置", SettingsFragment.class},
                {R.id.user_feedback, "意见反馈", SettingsFeedbackFragment.class},
                {R.id.user_task, "任务", WebViewFragment.class},
        };
        for (Object[] item : items) {
            Ui.click(decor(), R.id.main_tab_user);
            View view = Ui.find(decor(), v -> v instanceof SettingsItemView && v.getId() == (int) item[0]);
            assertNotNull(Ui.text(view, (String) item[1]));
            Ui.click(view, R.id.itemLayout);
            // The cast from Object is unchecked, which the method's SuppressWarnings covers.
            Ui.page((Class<? extends Fragment>) item[2]);
            // Pops the opened page so the next iteration starts from the me tab again.
            MainFragment.getInstance().getChildFragmentManager().popBackStackImmediate();
        }
    }

    @Test
    public void exchangeWithNothingToExchangeFails() {
        Ui.login(main);
        // Experience is read before the tap so the store can be shown unchanged after the failure
        // toast.
        long before = host.server.store().userExp(me());
        Ui.click(decor(), R.id.main_tab_user);
        View item = Ui.find(decor(), v -> v instanceof SettingsItemView && v.getId() == R.id.user_task);
        // This test taps the task entry's action text, not its itemLayout.
        Ui.click(item, R.id.itemActionText);
        assertTrue(AppHost.idleUntil(() -> "兑换失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(before, host.server.store().userExp(me()));
    }

    @Test
    public void exchangeMovesTheServersExperience() {
        Ui.login(main);
        boolean[] shared = new boolean[1];
        // Shares post 100001 through the API as the signed-in user so the server grants experience
        // that can then be exchanged.
        ApiClient.sharePost(UserManager.getInstance().getSessionToken(), 100001, "share_post",
                new ApiCallback<BooleanResult>() {
                    @Override
                    public void onSuccess(BooleanResult result) {
                        shared[0] = true;
                    }
                });
        assertTrue(AppHost.idleUntil(() -> shared[0]));
        // Reloads the session user so canExchange reflects the server state after the share.
        UserManager.getInstance().refreshSession(true);
        assertTrue(AppHost.idleUntil(() -> UserManager.getInstance().getUser().canExchange()));
        // Reward and current experience are read before the exchange; for example, a reward of 10
        // with 50 before must end at 60 with nothing left to exchange.
        int reward = host.server.store().userExchangeableExp(me());
        long before = host.server.store().userExp(me());
        meItem(R.id.user_task);
        assertTrue(AppHost.idleUntil(() -> host.server.store().userExp(me()) == before + reward));
        assertEquals(0, host.server.store().userExchangeableExp(me()));
    }
}
