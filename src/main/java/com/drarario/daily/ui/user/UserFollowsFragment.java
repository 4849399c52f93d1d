/*
 * Shows a user's follows as two swipeable pages, with followed tags on page 0 and followed users
 * on page 1. onCreate reads the user and the starting tab from the arguments. createContentView
 * builds both child fragments and gives them shared arguments. It then wires the pager, the tab
 * bar and the underline indicator so that a page change updates the tab highlight. defaultTab and
 * selectedTab are static, so the last tab chosen is shared by every instance. Views and child
 * references are released in onDestroyView, and the page list is released in onDestroy.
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
import com.drarario.daily.api.model.User;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.jazzyviewpager.JazzyViewPager;
import com.drarario.daily.logic.cache.RefreshThrottle;
import com.drarario.daily.ui.follow.FollowUsersFragment;
import com.drarario.daily.ui.header.RootHeaderConfig;
import com.drarario.daily.view.LoadStatusContainer;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注界面
 */
public class UserFollowsFragment extends SlidingBackFragment {

	private static final String TAG9 = UserFollowsFragment.class.getSimpleName();

	/** 当前选中项在关注的tab的位置: 关注的标签 */
	public final static int TAB_INDEX_HOTTEST = 0;
	/** 当前选中项在关注的tab的位置: 关注的用户 */
	public final static int TAB_INDEX_LATEST = 1;

	/**
	 * Static, so a starting tab read from one instance's arguments becomes the fallback for later
	 * instances whose arguments lack the key.
	 */
	public static int defaultTab = TAB_INDEX_HOTTEST;
	/**
	 * Static as well; updated by onCreate, page changes and switchToIndexAndTab, then reapplied
	 * when the view is rebuilt.
	 */
	public static int selectedTab = defaultTab;

	/** 默认的显示类型（见：TAB_INDEX_HOTTEST，TAB_INDEX_LATEST） */
	public final static String KEY_MATERIAL_DEF_TAB = "param_material_def_tab";
	/** 用户私有界面标识 */
	public final static String KEY_USER_PRIVATE = "param_user_private";
	/** 后退键响应 */
	public static final String KEY_CAN_BACK = "param_can_back";

	private JazzyViewPager viewPager;
	private UserFollowsPagerAdapter pagerAdapter;
	private UserFollowsTabBarView tabBarView;
	private UnderlinePageIndicator pageIndicator;
	private UserTabFollowedFragment followedTabFragment;
	private FollowUsersFragment followUsersFragment;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private User user;

	public static UserFollowsFragment newInstance(Bundle args) {
		UserFollowsFragment fragment = new UserFollowsFragment();
		fragment.setArguments(args);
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
		Bundle arguments = getArguments();
		if (arguments != null) {
			// May be null; the counts below are read only after a null check.
			user = (User) arguments.getSerializable("param_object_user");
			// When the key is absent, the current static default is kept.
			defaultTab = arguments.getInt(KEY_MATERIAL_DEF_TAB, defaultTab);
			selectedTab = defaultTab;
		}
	}

	@Override
	public View createContentView(ViewGroup container, Bundle savedInstanceState) {
		super.createContentView(container, savedInstanceState);

		View view = inflater.inflate(R.layout.fragment_user_follows, null);
		statusContainer = (LoadStatusContainer) view.findViewById(R.id.loadstatus);
		statusContainer.setOnRetryListener(new FollowsLoadStatusListener(this));
		// Starts in the success state so the content shows at once; a retry from the container
		// goes to FollowsLoadStatusListener.
		showSuccess();

		viewPager = (JazzyViewPager) view.findViewById(R.id.jazzy_pager);
		viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
		viewPager.setPageMargin(0);
		// A limit of 3 covers both pages, so neither is torn down while the user swipes.
		viewPager.setOffscreenPageLimit(3);

		followedTabFragment = new UserTabFollowedFragment();
		followUsersFragment = new FollowUsersFragment();

		// These shared values are copied into each child's own Bundle with putAll, so neither
		// child shares a Bundle with the other.
		Bundle userArgs = new Bundle();
		userArgs.putBoolean(KEY_CAN_BACK, false);
		userArgs.putBoolean("param_ui_is_slide_back", false);
		userArgs.putBoolean("param_inner_using_show_title_bar", false);
		userArgs.putSerializable("param_object_user", user);

		Bundle center1Args = new Bundle();
		center1Args.putLong("key_tag_id", 8L);
		center1Args.putAll(userArgs);
		// Reset first, then only the header and the hottest-actives type are enabled, placed at
		// order 0; the config travels in the tags page's arguments.
		RootHeaderConfig headerConfig = new RootHeaderConfig();
		headerConfig.reset();
		headerConfig.setHeaderViewEnable(true);
		headerConfig.setConfigFrom(TAG9 + ".onCreateView");
		headerConfig.setTypeViewHottestActivesEnable(true).setTypeViewOrder(0, RootHeaderConfig.TYPE_VIEW_HOTTEST_ACTIVES);
		center1Args.putSerializable("param_list_header_config", headerConfig);
		followedTabFragment.setArguments(center1Args);

		Bundle center0Args = new Bundle();
		center0Args.putAll(userArgs);
		followUsersFragment.setArguments(center0Args);

		// Clearing first keeps exactly two pages, tags then users, matching tab indexes 0 and 1
		// when the view is recreated.
		fragments.clear();
		fragments.add(followedTabFragment);
		fragments.add(followUsersFragment);

		pagerAdapter = new UserFollowsPagerAdapter(getChildFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);

		tabBarView = (UserFollowsTabBarView) view.findViewById(R.id.material_tab_bar);
		tabBarView.setOnTabBarItemClickListener(new FollowsTabListener(this));
		if (user != null) {
			// Negative counts are shown as 0.
			tabBarView.setFollowTabUser(user.followUserCnt < 0 ? 0 : user.followUserCnt);
			tabBarView.setFollowTabTopic(user.followTagCnt < 0 ? 0 : user.followTagCnt);
		}

		pageIndicator = (UnderlinePageIndicator) view.findViewById(R.id.indicator);
		pageIndicator.setFades(false);
		pageIndicator.setViewPager(viewPager);
		pageIndicator.setSelectedColor(getResources().getColor(R.color.color_main));
		pageIndicator.setOnPageChangeListener(new PageChangeListener());
		// Applies the remembered tab without animation once the pager and the tab bar both exist.
		switchToIndexAndTab(selectedTab, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleBar.setTitle(getString(R.string.s_user_item_follow));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops view references; the next createContentView builds new ones, including new child
		// fragments.
		if (isNotNull(viewPager)) {
			viewPager = null;
		}
		if (isNotNull(pagerAdapter)) {
			pagerAdapter = null;
		}
		if (isNotNull(titleBar)) {
			titleBar = null;
		}
		if (isNotNull(tabBarView)) {
			tabBarView = null;
		}
		if (isNotNull(pageIndicator)) {
			pageIndicator = null;
		}
		if (isNotNull(fragments)) {
			fragments.clear();
		}
		if (isNotNull(followedTabFragment)) {
			followedTabFragment = null;
		}
		if (isNotNull(followUsersFragment)) {
			followUsersFragment = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after onDestroyView has already cleared the list; the field is then set to null for
		// good.
		if (isNotNull(fragments)) {
			fragments.clear();
			fragments = null;
		}
	}

	@Override
	protected void loadData() {
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			Logger.debug(TAG9, "onPageScrolled, position = " + position);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageSelected(int position) {
			Logger.debug(TAG9, "onPageSelected, position = " + position);
			selectedTab = position;
			tabBarView.setTabSelected(selectedTab);
			try {
				final String galleryVersion = "_" + getClass().getName() + "_publish_" + position;
				if (RefreshThrottle.getInstance().shouldRefresh(
						"module_publish",
						"active",
						galleryVersion)) {
					reloadCurrentTab();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private void reloadCurrentTab() {
	}

	/*---------------------------------------------------------------------+
	 |	TAB切换: 由 第一个tab【标签】、第二个tab【用户】 切换 					|
	 +---------------------------------------------------------------------*/
	void switchToIndexAndTab(int index, boolean isSmooth) {
		Logger.debug(TAG9, "switchToIndexAndTab -> " + index);
		selectedTab = index;
		if (viewPager != null) {
			viewPager.setCurrentItem(selectedTab, isSmooth);
		}
		if (tabBarView != null) {
			tabBarView.setTabSelected(selectedTab);
		}
	}

	/**
	 * Keeps a reference to the caller's list rather than a copy, so getCount and getItem reflect
	 * any later change to it.
	 */
	public class UserFollowsPagerAdapter extends FragmentPagerAdapter {

		private List<Fragment> fragments = null;

		public UserFollowsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public UserFollowsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
		public int getItemPosition(Object object) {
			// The default result is POSITION_UNCHANGED, so a data-set change never replaces
			// existing pages.
			return super.getItemPosition(object);
		}
	}

}
