/*
 * Two-tab bar for the follows screen: tab 0 shows the followed-topic count and tab 1 shows the
 * followed-user count. Each tab's click listener is given this view. setTabClicked highlights a
 * tab and then passes its index to the registered TabBarItemClickListener. setTabSelected only
 * changes the highlight without notifying anyone, which suits callers that are following the
 * pager.
 */
package com.drarario.daily.ui.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarario.daily.R;
import com.drarario.daily.api.model.User;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.ui.material.MaterialTabItemView;

/**
 * 关注的tabbar: 关注的标签、关注的用户
 */
public class UserFollowsTabBarView extends RelativeLayout {

	private Context mContext;
	private static final String TAG = UserFollowsTabBarView.class.getSimpleName();

	/** 当前选中项在关注的tab的位置: 关注的标签 */
	public final static int TAB_INDEX_HOTTEST = 0;
	/** 当前选中项在关注的tab的位置: 关注的用户 */
	public final static int TAB_INDEX_LATEST = 1;

	private MaterialTabItemView mTabHottest;
	private MaterialTabItemView mTabLatest;
	private TabBarItemClickListener mTabBarItemClickListener;

	private User mUser;

	public static int mSelectedTab = UserFollowsTabBarView.TAB_INDEX_HOTTEST;

	public UserFollowsTabBarView(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	@SuppressLint("NewApi")
	public UserFollowsTabBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initViews();
	}

	public UserFollowsTabBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
	}

	private void initViews() {
		// Inflated with attach set to true, so the returned root is this view and the tabs are
		// found inside it.
		View operateBarBox = LayoutInflater.from(getContext()).inflate(R.layout.view_user_follows_tab_bar, this, true);

		mTabHottest = (MaterialTabItemView) operateBarBox.findViewById(R.id.tab_hottest);
		mTabHottest.setOnClickListener(new FollowsFirstTabClickListener(this));
		// This plain title is replaced at once by the formatted counts set below.
		mTabHottest.setTitle(getResources().getString(R.string.s_follow_header_topic_tab));
		mTabHottest.setTitleColor(R.color.color_tab_item_text_color);

		mTabLatest = (MaterialTabItemView) operateBarBox.findViewById(R.id.tab_latest);
		mTabLatest.setOnClickListener(new FollowsSecondTabClickListener(this));
		mTabLatest.setTitle(getResources().getString(R.string.s_follow_header_user_tab));
		mTabLatest.setTitleColor(R.color.color_tab_item_text_color);

		// Both titles start with a count of 0 and tab 0 starts highlighted, so the bar is complete
		// before any data arrives.
		setFollowTabTopic(0);
		setFollowTabUser(0);
		mTabHottest.setTabSelected(true);
	}

	public void setFollowTabTopic(int count) {
		String materialDescFmt = getResources().getString(R.string.s_follow_header_topic_tab);
		// The count is passed as a String, so the format resource must use a string placeholder;
		// for example, count 5 is passed as "5".
		String materialTitle = String.format(materialDescFmt, count + "");
		mTabHottest.setTitle(materialTitle);
	}

	public void setFollowTabUser(int count) {
		String followDescFmt = getResources().getString(R.string.s_follow_header_user_tab);
		String followTitle = String.format(followDescFmt, count + "");
		mTabLatest.setTitle(followTitle);
	}

	/**
	 * The highlight changes first and the listener is notified second; when no listener is set,
	 * only the highlight changes.
	 */
	final void setTabClicked(int tab) {
		setTabSelected(tab);
		if (mTabBarItemClickListener != null) {
			mTabBarItemClickListener.onTabBarItemClick(tab);
		}
	}

	public void setTabSelected(int tab) {
		setTabColorSelected(tab);
	}

	private void setTabColorSelected(int tab) {
		Logger.debug(TAG, "setTabColorSelected");
		// Any index other than 0 or 1 matches neither case and leaves both tabs unchanged.
		switch (tab) {
		case TAB_INDEX_HOTTEST: {
			mTabHottest.setTabSelected(true);
			mTabLatest.setTabSelected(false);
			break;
		}
		case TAB_INDEX_LATEST: {
			mTabLatest.setTabSelected(true);
			mTabHottest.setTabSelected(false);
			break;
		}
		}
	}

	public void setOnTabBarItemClickListener(TabBarItemClickListener mTabBarItemClickListener) {
		this.mTabBarItemClickListener = mTabBarItemClickListener;
	}

	public interface TabBarItemClickListener {
		void onTabBarItemClick(int tab);
	}

}
