/*
 * Main tabbed screen. A JazzyViewPager holds four pages kept in step with a TabBarView. A publish
 * progress bar, an extra-app banner and a child back stack in main_frame sit over the pager.
 * onCreateView builds the page list and adapter. onViewCreated binds them on tab 0, clears the
 * loading overlay and starts a background refresh, and loadData requests the branch config. Two
 * statics are shared: a soft reference exposing the attached instance, and the last selected page
 * index. onDestroyView drops the view references and clears the static reference.
 */
package com.drarario.daily.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.BaseFragment;
import com.drarario.daily.R;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.dialog.DisplayUtils;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.handler.UiHandler;
import com.drarario.daily.jazzyviewpager.JazzyViewPager;
import com.drarario.daily.logic.task.BackgroundRunner;
import com.drarario.daily.ui.camera.Configuration;
import com.drarario.daily.ui.home.HomeFragment;
import com.drarario.daily.ui.search.DiscoverFragment;
import com.drarario.daily.ui.user.UserMainFragment;
import com.drarario.daily.ui.user.UserPublishV2Fragment;
import com.drarario.daily.view.LoadStatusContainer;
import com.drarario.daily.view.PublishProgressBar;
import com.drarario.daily.view.TabBarView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements AppNavigator.FragmentOpener {

    public static final String TAB_KEY = "tab";

    public static final int TAB_INDEX_NONE = -1;
    public static final int TAB_INDEX_0 = 0;
    public static final int TAB_INDEX_1 = 1;
    public static final int TAB_INDEX_2 = 2;
    public static final int TAB_INDEX_3 = 3;

    /**
     * Static, so it outlives each instance: it is set on every page selection and never reset
     * here, though setupPager still opens on page 0.
     */
    public static int currentTabIndex = TAB_INDEX_0;

    private static final String TAG = "MainFragment";

    private UiHandler delayedHandler;

    ImageView extraAppImage;

    private PublishProgressBar progressBar;
    JazzyViewPager jazzyPager;
    UserPublishV2Fragment publishFragment;
    TabBarView tabBar;

    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<Fragment>();

    private TabBarView.TabItemClickListener tabListener = new TabSwitchListener(this);

    /**
     * The garbage collector may clear a SoftReference under memory pressure, so getInstance can
     * return null even while a fragment is attached.
     */
    private static SoftReference<MainFragment> instanceRef;

    public String tabTag;

    public static MainFragment getInstance() {
        // Null before the first attach and after onDestroyView clears the reference.
        return null != instanceRef ? instanceRef.get() : null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each attach overwrites the reference, so the most recently attached instance is the one
        // returned.
        instanceRef = new SoftReference<MainFragment>(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the options menu flag is in place during base-class
        // creation.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        delayedHandler = new UiHandler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_main, null);


        extraAppImage = (ImageView) rootView.findViewById(R.id.exp_extra_app);
        ViewGroup.LayoutParams params = extraAppImage.getLayoutParams();
        if (params != null) {
            params.width = DisplayUtils.getScreenWidth();
            // The banner spans the screen and keeps a fixed height ratio: a 1080 px wide screen
            // gives 1080 * 0.14666666 = 158.39, truncated to 158 px.
            params.height = (int) (params.width * 0.14666666F);
        }

        statusContainer = (LoadStatusContainer) rootView.findViewById(R.id.loadstatus);
        statusContainer.setOnRetryListener(new MainLoadStatusListener(this));

        progressBar = (PublishProgressBar) rootView.findViewById(R.id.publish_progress_bar);
        tabBar = (TabBarView) rootView.findViewById(R.id.main_tab_bar);
        // onDestroyView and onDestroy null the listener, so a recreated view needs a new one.
        if (tabListener == null) {
            tabListener = new TabSwitchListener(this);
        }
        tabBar.setOnTabItemClickListener(tabListener);
        
        jazzyPager = (JazzyViewPager) rootView.findViewById(R.id.jazzy_pager);
        jazzyPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
        jazzyPager.setPageMargin(0);
        // With four pages and a limit of three, every page stays alive once created, so switching
        // tabs never rebuilds a page.
        jazzyPager.setOffscreenPageLimit(3);
        jazzyPager.setOnPageChangeListener(new TabPageChangeListener());

        // The publish page gets this bundle itself, while each other page gets its own copy
        // through newTabPage.
        Bundle bundle = new Bundle();
        bundle.putBoolean("param_can_back", false);
        bundle.putBoolean("param_ui_is_slide_back", false);
        publishFragment = new UserPublishV2Fragment();
        publishFragment.setArguments(bundle);
        // Clearing first keeps the list to the tab pages when the view is recreated. The pages
        // follow the tab bar: home, publish, discover, me; the camera tab has no page.
        fragments.clear();
        fragments.add(newTabPage(new HomeFragment(), bundle));
        fragments.add(publishFragment);
        fragments.add(newTabPage(new DiscoverFragment(), bundle));
        fragments.add(newTabPage(new UserMainFragment(), bundle));
        // The adapter holds this same list, so clearing fragments later also empties the adapter's
        // data.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Always opens on the first page, whatever currentTabIndex was left at.
        setupPager(0);
        prepareContent();
        // Runs MainRefreshTask on BackgroundRunner every time the view is created.
        loadExtraData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (isNotNull(delayedHandler)) {
            delayedHandler.clearPending(null);
        }
        if (isNotNull(progressBar)) {
            progressBar = null;
        }
        if (isNotNull(tabListener)) {
            tabListener = null;
        }
        if (isNotNull(statusContainer)) {
            statusContainer = null;
        }
        if (isNotNull(extraAppImage)) {
            extraAppImage = null;
        }

        // fragments
        if (isNotNull(pagerAdapter)) {
            pagerAdapter = null;
        }
        if (isNotNull(jazzyPager)) {
            jazzyPager = null;
        }
        if (isNotNull(fragments)) {
            // Clears the list shared with the adapter, so a later onCreateView refills it from
            // scratch.
            fragments.clear();
        }
        if (isNotNull(publishFragment)) {
            publishFragment = null;
        }
        
        // self
        if (isNotNull(instanceRef)) {
            if (isNotNull(instanceRef.get())) {
                // Dropping the static reference here makes getInstance return null once the view
                // is gone, even though the fragment object may still exist.
                instanceRef.clear();
            }
            instanceRef = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (isNotNull(delayedHandler)) {
            delayedHandler.clearPending(null);
            delayedHandler = null;
        }
        // tabListener is recreated in onCreateView if the view is created again.
        tabListener = null;

        // fragments
        publishFragment = null;
    }

    @Override
    protected void loadData() {
        loadMainData();
    }

    // === === === === === === === === === === === === === ===

    private void loadMainData() {
        // The callback gets this fragment; handling of the response belongs to
        // BranchConfigCallback.
        ApiClient.requestBranchConfig(new BranchConfigCallback(this));
    }

    void setExtraAppVisible(boolean visible) {
        // extraAppImage is null after onDestroyView, so calls that arrive late are ignored.
        if (extraAppImage != null) {
            extraAppImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    // === === === === === === === === === === === === === ===

    public void startProgress() {
        // progressBar is used only while viewReady is set, because onDestroyView nulls it.
        if (viewReady) {
            progressBar.start();
        }
    }

    public void finishProgress() {
        if (viewReady) {
            progressBar.finish();
        }
    }

    private void setupPager(final int tabIndex) {
        jazzyPager.setAdapter(pagerAdapter);
        // The tab bar is set directly rather than waiting for onPageSelected to update it.
        setCurrentTabIndex(tabIndex);
        jazzyPager.setCurrentItem(tabIndex);
    }

    /**
     * The pages bring their own loading state, so the main overlay is cleared once the pager is set.
     */
    private void prepareContent() {
        showSuccess();
    }

    private static Fragment newTabPage(Fragment page, Bundle args) {
        // Each page gets its own copy, so one page changing its arguments does not affect another.
        page.setArguments(new Bundle(args));
        return page;
    }

    private void loadExtraData() {
        BackgroundRunner.execute(new MainRefreshTask(this));
    }

    // === === === === === === === === === === === === === ===

    private void setCurrentTabIndex(int currentTabIndex) {
        Logger.debug(TAG, "setCurrentTabIndex, index = " + currentTabIndex);
        if (tabBar != null) {
            tabBar.setTabSelected(currentTabIndex);
        }
    }

    public void selectTab(final int tabIndex) {
        if (viewReady && jazzyPager != null) {
            // Changing the item triggers onPageSelected, which updates currentTabIndex and the tab
            // bar.
            jazzyPager.setCurrentItem(tabIndex);
        }
    }

    private void onScrollSettled() {
        if (TAB_INDEX_3 == currentTabIndex) {
        }
    }

    public void applyConfiguration(boolean activatedNew, boolean returnTop, Configuration configuration) {
        if (viewReady && null != publishFragment) {
            // notifyReturnTop runs only for a newly activated configuration; applyConfiguration
            // runs in both cases.
            if (activatedNew) {
                publishFragment.notifyReturnTop(returnTop);
            }
            publishFragment.applyConfiguration(activatedNew, configuration);
        }
    }

    @Override
    public void showFragment(Fragment fm, Bundle args) {
        // Both parameters are ignored; this overload only pops the top entry of the child back
        // stack.
        getChildFragmentManager().popBackStack();
    }

    @Override
    public void showFragment(Fragment fm, boolean slide, Bundle args) {
        pushFragment(fm, slide, args, false);
    }

    @Override
    public void showFragment(Fragment fm) {
    }

    public void pushFragment(final Fragment fragment, final boolean contentSlide, final Bundle args, final boolean newAnimation) {
        // Ignored before the view is ready, for null, and for a fragment that is already added,
        // since adding it twice would throw.
        if (!viewReady || null == fragment || fragment.isAdded()) {
            return ;
        }
        if ( null != args) {
            Bundle newArgs = fragment.getArguments();
            if (null == newArgs) {
                newArgs = new Bundle();
            }
            // The new args are merged over any existing arguments, so matching keys are
            // overwritten.
            newArgs.putAll(args);
            fragment.setArguments(newArgs);
        }


        try {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

            if (newAnimation) {
                setSlideAnimation(ft);
            }

            // The simple class name serves as both tag and back-stack name, so popping by that
            // name removes this page. The fragment is added over the pager inside main_frame.
            ft.add(R.id.main_frame, fragment, fragment.getClass().getSimpleName());
            ft.addToBackStack(fragment.getClass().getSimpleName());
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }

    }

    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only a fully settled pager hides the keyboard, so intermediate drag states do
            // nothing.
            if (ViewPager.SCROLL_STATE_IDLE == state) {
                Logger.debug(TAG, "onPageScrollStateChanged, state = SCROLL_STATE_IDLE");
                hideKeyboard();
                onScrollSettled();
            }
        }

        @Override
        public void onPageSelected(int position) {
            Logger.debug(TAG, "onPageSelected, position = " + position);
            // Updates the static index before syncing the tab bar, so anything reading
            // currentTabIndex sees the new page.
            currentTabIndex = position;
            setCurrentTabIndex(position);
        }

    }

    public class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * The list passed in is shared with MainFragment, so clearing it there changes what the
         * adapter reports.
         */
        private List<Fragment> fragments = null;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can return a fragment already held by the FragmentManager
            // instead of the list's instance (for example after recreation), so publishFragment is
            // pointed at the one actually shown.
            Object item = super.instantiateItem(container, position);
            if (item instanceof UserPublishV2Fragment) {
                publishFragment = (UserPublishV2Fragment) item;
            }
            return item;
        }

        @Override
        public int getItemPosition(Object object) {
            // The default returns POSITION_UNCHANGED, so notifyDataSetChanged never recreates the
            // pages.
            return super.getItemPosition(object);
        }
    }

}
