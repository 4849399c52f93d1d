/*
 * A three-tab bar in which each tab shows a title and a count, filled from a User by setData. Once
 * setViewPager has linked a pager, a tap moves the pager and calls onTabClicked, and any page the
 * pager selects is reported through onTabSelected. setViewPager has to be called before any tap,
 * because setTabClicked uses the pager without a null check.
 */
package com.drarario.daily.ui.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarario.daily.R;
import com.drarario.daily.api.model.User;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.user.UserManager;

public class UserTabBarView extends RelativeLayout {
    private static final String TAG = "UserTabBarView";

    public static final int TAB_INDEX_PUBLISH = 0;
    public static final int TAB_INDEX_FOLLOW = 1;
    public static final int TAB_INDEX_LIKE = 2;

    /**
     * No shown code reads or writes this static; the bar itself keeps no selection.
     */
    public static int mSelectedTab = TAB_INDEX_PUBLISH;

    private Context mContext;

    private UserTabItemView mTabPublish;
    private UserTabItemView mTabFollow;
    private UserTabItemView mTabLike;

    private User mUser;
    private ViewPager mViewPager;
    private UserTabBarItemClickListener mTabBarItemClickListener;

    public UserTabBarView(Context context) {
        super(context);
        mContext = context;

        initViews();
    }

    public UserTabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        initViews();
    }

    @SuppressLint("NewApi")
    public UserTabBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        initViews();
    }

    /**
     * Counts start at 0, so the tabs show zero until setData supplies a user.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.view_user_tab_bar, this, true);

        // 作品
        mTabPublish = (UserTabItemView) rootView.findViewById(R.id.tab_publish);
        mTabPublish.setOnClickListener(new UserTabBarFirstClickListener(this));
        setPublishTabTitle(getResources().getString(R.string.s_user_tab_publish));
        setPublishTabCount(0);

        // 关注
        mTabFollow = (UserTabItemView) rootView.findViewById(R.id.tab_follow);
        mTabFollow.setOnClickListener(new UserTabBarSecondClickListener(this));
        setFollowTabTitle(getResources().getString(R.string.s_user_tab_follow));
        setFollowTabCount(0);

        // 赞
        mTabLike = (UserTabItemView) rootView.findViewById(R.id.tab_like);
        mTabLike.setOnClickListener(new UserTabBarThirdClickListener(this));
        setLikeTabTitle(getResources().getString(R.string.s_user_tab_like));
        setLikeTabCount(0);
    }

    /**
     * A null user is stored and the method returns, leaving the previous counts and titles on
     * screen.
     */
    public void setData(User user) {
        mUser = user;
        if (mUser == null) {
            return;
        }
        setPublishTabCount(mUser.postCnt);
        setFollowTabCount(mUser.followCnt);
        setLikeTabCount(mUser.likeCnt);
        
        // When the user is the signed-in one, the three tabs get the plain title strings; for
        // anyone else they get the "_no" variants.
        if (UserManager.getInstance().isCurrentUser(user.id)) {
            setPublishTabTitle(getResources().getString(R.string.s_user_tab_publish));
            setFollowTabTitle(getResources().getString(R.string.s_user_tab_follow));
            setLikeTabTitle(getResources().getString(R.string.s_user_tab_like));
        } else {
            setPublishTabTitle(getResources().getString(R.string.s_user_tab_publish_no));
            setFollowTabTitle(getResources().getString(R.string.s_user_tab_follow_no));
            setLikeTabTitle(getResources().getString(R.string.s_user_tab_like_no));
        }
    }

    private void setPublishTabTitle(String title) {
        mTabPublish.setTitle(title);
    }

    private void setPublishTabCount(int postCount) {
        mTabPublish.setCount(postCount);
    }

    private void setFollowTabTitle(String title) {
        mTabFollow.setTitle(title);
    }

    private void setFollowTabCount(int followCount) {
        mTabFollow.setCount(followCount);
    }

    private void setLikeTabTitle(String title) {
        mTabLike.setTitle(title);
    }

    private void setLikeTabCount(int likeCount) {
        mTabLike.setCount(likeCount);
    }

    /**
     * ViewPager keeps only one listener set this way, so any listener set on the pager earlier is
     * replaced by this bar's.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.setOnPageChangeListener(new TabBarPageChangeListener());
    }

    /**
     * This jumps without animation. When the page actually changes, the pager also fires
     * onPageSelected, so the listener receives onTabClicked and onTabSelected; tapping the tab
     * that is already shown gives only onTabClicked.
     */
    final void setTabClicked(final int index) {
        mViewPager.setCurrentItem(index, false);
        if (mTabBarItemClickListener != null) {
            mTabBarItemClickListener.onTabClicked(index);
        }
    }

    /**
     * This only notifies the listener; the tab views are not repainted here.
     */
    private void setTabSelected(final int index) {
        if (mTabBarItemClickListener != null) {
            mTabBarItemClickListener.onTabSelected(index);
        } 
    }

    /**
     * onTabClicked is for taps on the bar, and onTabSelected is for any page the pager selects,
     * whether by swipe or after a tap.
     */
    public interface UserTabBarItemClickListener {
        void onTabClicked(int index);
        void onTabSelected(int index);
    }

    public void setOnTabBarItemClickListener(UserTabBarItemClickListener listener) {
        mTabBarItemClickListener = listener;
    }

    private class TabBarPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int positon, float positonOffset, int positonOffsetPixels) {
            Logger.debug(TAG, "onPageScrolled, position = " + positon);
        }

        /**
         * Every page selection, including ones caused by setTabClicked, is forwarded as
         * onTabSelected.
         */
        @Override
        public void onPageSelected(int position) {
            Logger.debug(TAG, "onPageSelected, position = " + position);
            setTabSelected(position);
        };
    }
}
