/*
 * Shows a user's posts as two swipeable post lists, with a tab bar and an underline indicator kept
 * in step with the pager. The first list is filtered by a tag id read from a string resource and
 * carries a list header config; the second uses tag id -1. The selected page lives in the static
 * mSelectedTab, which onCreate, switchToTab and the page listener write and notifyReturnTop reads.
 * When a page is selected, the listener asks RefreshThrottle whether to refresh and, if so, forces
 * the current list back to its top.
 */
package com.drarario.daily.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.jazzyviewpager.JazzyViewPager;
import com.drarario.daily.logic.cache.RefreshThrottle;
import com.drarario.daily.ui.camera.Configuration;
import com.drarario.daily.ui.header.RootHeaderConfig;
import com.drarario.daily.ui.home.PostListFragment;
import com.drarario.daily.view.LoadStatusContainer;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户发布列表页
 */
public class UserPublishV2Fragment extends SlidingBackFragment {
    private static final String TAG11 = UserPublishV2Fragment.class.getSimpleName();

    public static final String PARAM_CAN_BACK = "param_can_back";
    public static final String PARAM_MATERIAL_DEF_TAB = "param_material_def_tab";
    public static final String PARAM_USER_PRIVATE = "param_user_private";

    /**
     * These indices are also the pager positions: mFragments holds the first list at 0 and the
     * second at 1.
     */
    public static final int TAB_INDEX_HOTTEST = 0;
    public static final int TAB_INDEX_LATEST = 1;
    /**
     * Static, so a value taken from one instance's arguments becomes the default for every later
     * instance in the process.
     */
    public static int defaultTab = TAB_INDEX_HOTTEST;

    /**
     * Static and shared by every instance: the tab a previous instance left selected is reapplied
     * by switchToTab at the end of the next createContentView.
     */
    public static int mSelectedTab = defaultTab;

    private JazzyViewPager mViewPager;
    private PublishPagerAdapter mPagerAdapter;
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * These first hold the fragments built in createContentView, then instantiateItem replaces
     * them with the instances the child fragment manager actually attaches.
     */
    private PostListFragment mHottestFragment;
    private PostListFragment mLatestFragment;
    private UserPublishedTabBarView mTabBar;

    private UnderlinePageIndicator mIndicator;

    public static UserPublishV2Fragment newInstance(Bundle data) {
        UserPublishV2Fragment fragment = new UserPublishV2Fragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            // getInt falls back to the current static default when the key is absent, so a bundle
            // without it keeps the last value; for example, a bundle carrying 1 sets both statics
            // to 1 for later instances too.
            Integer def = data.getInt(PARAM_MATERIAL_DEF_TAB, defaultTab);
            defaultTab = def.intValue();
            mSelectedTab = defaultTab;
        }
    }

    @Override
    public View createContentView(ViewGroup container, Bundle savedInstanceState) {
        super.createContentView(container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_user_tab_published_v2, null);

        statusContainer = (LoadStatusContainer) view.findViewById(R.id.loadstatus);
        statusContainer.setOnRetryListener(new PublishV2EmptyLoadListener(this));
        // loadData is empty here because each child list loads its own content, so the status
        // container goes straight to its success state.
        showSuccess();
        
        // 素材集入口
        View materialEntrance = view.findViewById(R.id.material_set);
        materialEntrance.setOnClickListener(new PublishV2ClickListener(this));

        mViewPager = (JazzyViewPager) view.findViewById(R.id.jazzy_pager);
        mViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
        mViewPager.setPageMargin(0);
        // A limit of 3 is more than the two pages, so both lists stay alive once they have been
        // created.
        mViewPager.setOffscreenPageLimit(3);
        // 最热
        mHottestFragment = new PostListFragment();
        // 最新
        mLatestFragment = new PostListFragment();
        
        // These flags go into both child bundles through putAll, so the child lists show no back
        // behaviour and no title bar of their own.
        Bundle commonParams = new Bundle();
        commonParams.putBoolean("param_can_back", false);
        commonParams.putBoolean("param_ui_is_slide_back", false);
        commonParams.putBoolean("param_inner_using_show_title_bar", false);

        Bundle hottestArgs = new Bundle();
        // parseLong throws NumberFormatException if the resource string is not a decimal number,
        // and that would abort view creation.
        hottestArgs.putLong("key_tag_id", Long.parseLong(getResources().getString(R.string.s_info_tag_id)));
        hottestArgs.putAll(commonParams);
        // 传递列表头部配置
        RootHeaderConfig headerCfg = new RootHeaderConfig();
        // reset runs first so the config starts from its defaults before the header is enabled and
        // slot 0 is given the hottest-actives view type.
        headerCfg.reset();
       
        // 列表头部视图设置
        headerCfg.setHeaderViewEnable(true);
        headerCfg.setConfigFrom(TAG11 + ".onCreateView");
        headerCfg.setTypeViewHottestActivesEnable(true).setTypeViewOrder(0, RootHeaderConfig.TYPE_VIEW_HOTTEST_ACTIVES);
       
        // The config travels as a Serializable extra, so RootHeaderConfig has to stay
        // Serializable.
        hottestArgs.putSerializable("param_list_header_config", headerCfg);
        // 设置参数
        mHottestFragment.setArguments(hottestArgs);
        
        Bundle latestArgs = new Bundle();
        latestArgs.putLong("key_tag_id", -1L);
        latestArgs.putAll(commonParams);
        mLatestFragment.setArguments(latestArgs);

        // Clearing first keeps the list at exactly two pages if the view is created again.
        mFragments.clear();
        mFragments.add(mHottestFragment);
        mFragments.add(mLatestFragment);
        // The child fragment manager nests the two lists inside this fragment, so they follow its
        // lifecycle.
        mPagerAdapter = new UserPublishV2Fragment.PublishPagerAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mPagerAdapter);

        mTabBar = (UserPublishedTabBarView) view.findViewById(R.id.material_tab_bar);
        mTabBar.setOnTabBarItemClickListener(new PublishedTabSelectedListener(this));

        mIndicator = (UnderlinePageIndicator) view.findViewById(R.id.indicator);
        mIndicator.setFades(false);
        mIndicator.setViewPager(mViewPager);
        mIndicator.setSelectedColor(getResources().getColor(R.color.color_main));
        // The indicator takes over the pager's page-change listener, so the fragment's own
        // listener is registered through the indicator.
        mIndicator.setOnPageChangeListener(new UserPublishV2Fragment.PublishPageChangeListener());
        // false means no smooth scroll, so the restored tab appears at once without animating from
        // page 0.
        switchToTab(mSelectedTab, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This drops the view and child references. Until a new view is built, notifyReturnTop and
        // applyConfiguration find null list fields and do nothing, but mFragments is only cleared
        // here and not set to null.
        if (isNotNull(mViewPager)) {
            mViewPager = null;
        }
        if (isNotNull(mPagerAdapter)) {
            mPagerAdapter = null;
        }
        if (isNotNull(titleBar)) {
            titleBar = null;
        }
        if (isNotNull(mTabBar)) {
            mTabBar = null;
        }

        if (isNotNull(mIndicator)) {
            mIndicator = null;
        }
        if (isNotNull(mFragments)) {
            mFragments.clear();
        }

        if (isNotNull(mHottestFragment)) {
            mHottestFragment = null;
        }
        if (isNotNull(mLatestFragment)) {
            mLatestFragment = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isNotNull(mFragments)) {
            mFragments.clear();
            mFragments = null;
        }
    }

    @Override
    protected void loadData() {
    }

    /**
     * Page-selection refreshes always force the current list to its top.
     */
    private void returnToTop() {
        boolean isForce = true;
        notifyReturnTop(isForce);
    }

    /**
     * Only configuration type 0 is handled: it jumps to the second tab without animation and
     * refreshes that list. A null configuration or any other type is ignored.
     */
    public void applyConfiguration(boolean animation, Configuration configuration) {
        if (configuration != null) {
            switch (configuration.getType()) {
                case 0:
                    if (mLatestFragment != null) {
                        switchToTab(TAB_INDEX_LATEST, false);
                        mLatestFragment.refreshList(animation);
                    }
                    break;
            }
        }
    }

    /**
     * This works only once viewReady is set. It sends the list on the selected tab a fixed value
     * (8L for the first, -1L for the second) together with the force flag.
     */
    public void notifyReturnTop(boolean force) {
        if (viewReady) {
            com.drarario.daily.dialog.Logger.debug(TAG11, TAG11 + ".notifyReturnTop, mTabIndex = " + mSelectedTab + ", immediately = " + force);
            switch (mSelectedTab) {
                case TAB_INDEX_HOTTEST:
                    if (mHottestFragment != null) {
                        mHottestFragment.onPostActionChanged(8L, force);
                    }
                    break;
                case TAB_INDEX_LATEST:
                    if (mLatestFragment != null) {
                        mLatestFragment.onPostActionChanged(-1L, force);
                    }
                    break;
            }
        }
    }
    
    /**
     * The adapter is an inner class so that instantiateItem can write the outer fragment's list
     * fields; getCount and getItem read the list passed to the two-argument constructor.
     */
    public class PublishPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments = null;

        public PublishPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public PublishPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter may hand back an existing fragment that the manager has
            // restored instead of calling getItem, so the returned instance is captured here to
            // keep the outer fields pointing at the fragment on screen.
            Object item = super.instantiateItem(container, position);
            if (position == TAB_INDEX_HOTTEST) {
                mHottestFragment = (PostListFragment) item;
            } else if (position == TAB_INDEX_LATEST) {
                mLatestFragment = (PostListFragment) item;
            }
            return item;
        }

        @Override
        public int getItemPosition(Object object) {
            // This keeps the default, so pages are never treated as moved or removed when the
            // adapter is notified.
            return super.getItemPosition(object);
        }
    }

    /**
     * The index is recorded before the pager and tab bar are touched, so notifyReturnTop sees it
     * even when no view exists. force is passed as setCurrentItem's smooth-scroll flag.
     */
    void switchToTab(int newIndex, boolean force) {
        com.drarario.daily.dialog.Logger.debug(TAG11, "switchToIndexAndTab -> " + newIndex);
        mSelectedTab = newIndex;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(newIndex, force);
        }
        if (mTabBar != null) {
            mTabBar.setTabSelected(mSelectedTab);
        }
    }

    private class PublishPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int positon, float positonOffset, int positonOffsetPixels) {
            com.drarario.daily.dialog.Logger.debug(TAG11, "onPageScrolled, position = " + positon);
        }

        @Override
        public void onPageSelected(int position) {
            com.drarario.daily.dialog.Logger.debug(TAG11, "onPageSelected, position = " + position);
            // mTabBar is used without a null check here, unlike in switchToTab.
            mSelectedTab = position;
            mTabBar.setTabSelected(mSelectedTab);
            
            try {
                // The tag combines the listener's class name with the position, e.g. position 1
                // gives
                // "_com.drarario.daily.ui.user.UserPublishV2Fragment$PublishPageChangeListener_publish_1",
                // so each page is throttled separately.
                final String pageTag = "_" + this.getClass().getName() + "_publish_" + position;
                // Any exception from the throttle is caught and printed, so a failure there never
                // interrupts page selection.
                if (RefreshThrottle.getInstance().shouldRefresh("module_publish", "active", pageTag)) {
                    UserPublishV2Fragment.this.returnToTop(); // 返回到顶部
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
    }
}
