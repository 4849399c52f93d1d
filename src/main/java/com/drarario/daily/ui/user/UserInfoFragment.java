/*
 * Hosts a user's profile screen: a title bar, a header, a three-tab bar and a JazzyViewPager whose
 * adapter reads the shared fragments list, with an underline indicator tied to the same pager.
 * loadData fetches the user record, and showUser fills the title, header and tab bar from it. The
 * most recently created instance is published through a static field, so other fragments can
 * register UserInfoListener objects. notifyListeners hands those listeners the stored user,
 * filtered by class name. Follow toggles go through PostActionManager, and on one's own logged-in
 * profile the fragment also registers a listener there.
 */
package com.drarario.daily.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.drarario.daily.FSMain;
import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.model.User;
import com.drarario.daily.dialog.StringUtils;
import com.drarario.daily.jazzyviewpager.JazzyViewPager;
import com.drarario.daily.logic.user.PostActionManager;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.view.LoadStatusContainer;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class UserInfoFragment extends SlidingBackFragment {

    private static final String TAG10 = "UserInfoFragment";

    private long userId;

    TabPagerAdapter pagerAdapter;
    UserTabPublishedFragment publishedFragment;
    UserTabFollowedFragment followedFragment;
    UserTabLikedFragment likedFragment;
    private JazzyViewPager pager;
    List<Fragment> fragments = new ArrayList<Fragment>();
    private UserHeaderView headerView;
    private UserTabBarView tabBar;
    private UnderlinePageIndicator pageIndicator;

    /**
     * Set in onCreate and cleared in onDestroy: with two live instances the later one wins, and
     * destroying either of them leaves null.
     */
    private static UserInfoFragment instance;
    public static int page = 0;

    User user;
    boolean isPrivate = true;
    boolean canBack3 = false;
    

    public static UserInfoFragment getInstance() {
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);

        instance = this;

        Bundle args = this.getArguments();
        if (args != null) {
            userId = args.getLong("param_user_id");
            canBack3 = args.getBoolean("param_can_back");
            isPrivate = args.getBoolean("param_user_private");
            // The argument flag is overwritten: the page is private only when the requested id is
            // the signed-in user's id; without arguments it stays true.
            isPrivate = UserManager.getInstance().isCurrentUser(userId);
        }
    }

    @Override
    public View createContentView(ViewGroup container, Bundle savedInstanceState) {
        super.createContentView(container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_user_info, null);
        statusContainer = (LoadStatusContainer) v.findViewById(R.id.loadstatus);
        statusContainer.setOnRetryListener(new UserInfoLoadStatusListener(this));

        pager = (JazzyViewPager) v.findViewById(R.id.jazzy_pager);
        pager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
        pager.setPageMargin(0);
        // Keeps up to three pages on each side of the current one alive, so all three tabs stay
        // loaded while swiping.
        pager.setOffscreenPageLimit(3);
        publishedFragment = new UserTabPublishedFragment();
        followedFragment = new UserTabFollowedFragment();
        likedFragment = new UserTabLikedFragment();
        fragments.clear();
        // The adapter keeps a reference to this same list, so its page count is whatever the list
        // holds when the pager asks.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);

        headerView = (UserHeaderView) v.findViewById(R.id.user_header_view);
        headerView.setOnUserOperatorListener(new UserHeaderFollowListener(this));
        tabBar = (UserTabBarView) v.findViewById(R.id.user_tab_bar);
        // The tab bar, the indicator and this fragment all act on one pager.
        tabBar.setViewPager(pager);
        tabBar.setOnTabBarItemClickListener(new UserTabBarListener(this));
        pageIndicator = (UnderlinePageIndicator) v.findViewById(R.id.indicator);
        pageIndicator.setFades(false);
        pageIndicator.setViewPager(pager);
        pageIndicator.setSelectedColor(getResources().getColor(R.color.color_main));

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleBar.setTitle("");
        titleBar.setButtonEnable(canBack3, !canBack3);
        titleBar.setRightImageRes(R.drawable.ic_setting);
        titleBar.setRightClickListener(new UserInfoSettingsClickListener(this));

        // Registering with PostActionManager needs both a private page and a logged-in user at the
        // time the view is created.
        if (isPrivate) {
            if (UserManager.getInstance().isLoggedIn()) {
                // The field is already set when the fragment is constructed, so a new listener is
                // made only after onDestroyView has cleared it.
                if (loginListener == null) {
                    loginListener = new UserTabSwitchListener(this);
                }
                PostActionManager.getInstance().addListener(loginListener);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removal comes before the field is cleared, so the object registered in onViewCreated is
        // the one removed.
        PostActionManager.getInstance().removeListener(loginListener);
        if (isNotNull(loginListener)) {
            // Once this is null, a later onViewCreated on the same instance creates a new one.
            loginListener = null;
        }

        if (isNotNull(headerView)) {
            headerView = null;
        }
        if (isNotNull(tabBar)) {
            tabBar = null;
        }
        if (isNotNull(pageIndicator)) {
            pageIndicator = null;
        }
        if (isNotNull(publishedFragment)) {
            publishedFragment = null;
        }
        if (isNotNull(followedFragment)) {
            followedFragment = null;
        }
        if (isNotNull(likedFragment)) {
            likedFragment = null;
        }
        if (isNotNull(pager)) {
            pager = null;
        }
        if (isNotNull(pagerAdapter)) {
            pagerAdapter = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cleared without checking whether another instance set it later.
        instance = null;

        if (fragments != null) {
            // This also empties the list the pager adapter reads.
            fragments.clear();
        }
    }

    @Override
    public boolean accept(String type) {
        // An empty type is accepted for any user; otherwise the type must spell this page's id,
        // ignoring case, such as "42" for id 42.
        if (StringUtils.isEmpty(type)) {
            return true;
        }
        return type.equalsIgnoreCase("" + userId);
    }

    @Override
    protected void loadData() {
        loadUserInfo();
    }

    public void onRefresh() {
        if (isPrivate) {
        }
    }

    final void loadUserInfo() {
        long assignUserId = userId;
        if (isPrivate) {
            // On one's own profile the fetch uses the signed-in id from UserManager, not the
            // argument id.
            assignUserId = UserManager.getInstance().getUserId();
        }
        UserManager.getInstance().fetchUser(UserManager.getInstance().getSessionToken(), assignUserId, new UserInfoResultCallback(this));
    }

    void showUser(final User user) {
        if (user != null) {
            // The user's display name fills the format's placeholder; on one's own profile the
            // fixed title string replaces it.
            String title = String.format(getString(R.string.s_user_main_title), user.displayName);
            if (isPrivate) {
                title = getString(R.string.s_user_main_title_me);
            }
            titleBar.setTitle(title);
            headerView.setData(user);
            tabBar.setData(user);
        }
    }

    /**
     * Created along with the fragment, so a listener exists before the first onViewCreated.
     */
    private PostActionManager.EmptyPostActionListener loginListener = new UserTabSwitchListener(this);

    void postDelayedRefresh(long delay) {
        // A main-looper handler runs the runnable on the UI thread after delay milliseconds,
        // whichever thread calls this method.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable refreshRunnable = new UserTabsSetupRunnable(this);
        handler.postDelayed(refreshRunnable, delay);
    }

    void setPage(int index) {
        // pager is null after onDestroyView, so this needs a live view.
        pager.setCurrentItem(index);
    }

    void followUser(long userid) {
        // Without a stored user nothing happens, since the current follow state is unknown.
        if (user == null) {
            return;
        }
        if (!isLoggedIn()) {
            // When not logged in, the main activity's instance is handed to closeActivity instead
            // of toggling.
            closeActivity(FSMain.getInstance());
        } else {
            boolean follow = user.isFollowed();
            // The follow state before the toggle is passed both to the manager and to
            // FollowResultCallback.
            PostActionManager.getInstance().toggleUserFollow(follow, userid, new FollowResultCallback(this, follow));
        }
    }

    public void refreshUser(ArrayList<String> tabs) {
        // Does nothing when logged out; otherwise it fetches the same user as loadUserInfo and
        // hands the tab names to UserInfoWithTabsCallback.
        if (UserManager.getInstance().isLoggedIn()) {
            long assignUserId = userId;
            if (isPrivate) {
                assignUserId = UserManager.getInstance().getUserId();
            }
            UserManager.getInstance().fetchUser(UserManager.getInstance().getSessionToken(), assignUserId, new UserInfoWithTabsCallback(this, tabs));
        }
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = null;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // The position must be inside the list; an index past its size throws
            // IndexOutOfBoundsException.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Keeps the base result, which for PagerAdapter is POSITION_UNCHANGED, so existing
            // pages are not recreated on notifyDataSetChanged.
            return super.getItemPosition(object);
        }
    }

    private ArrayList<UserInfoListener> listeners = new ArrayList<UserInfoListener>();

    public void addListener(UserInfoListener listener) {
        // Null and duplicates are ignored, so each listener is called at most once per
        // notification.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(UserInfoListener listener) {
        // Removing a null or unregistered listener changes nothing.
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    // only listeners whose class name is in the given list get the user
    void notifyListeners(ArrayList<String> tabs) {
        // Nothing is sent when no user is stored or when the tab list is null or empty.
        if (user != null && tabs != null && !tabs.isEmpty()) {
            for (UserInfoListener listener : listeners) {
                // Matching uses the listener's fully qualified runtime class name, such as
                // "com.drarario.daily.ui.user.UserHomeFragment"; the simple name
                // "UserHomeFragment" would not match.
                if (tabs.contains(listener.getClass().getName())) {
                    listener.onUserChanged(user);
                }
            }
        }
    }

    public interface UserInfoListener {
        public void onUserChanged(User user);
    }

}
