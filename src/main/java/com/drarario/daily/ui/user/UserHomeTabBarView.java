/*
 * Shows a bar of three tabs, each with a title and a count, and can follow a ViewPager. A tap goes
 * through setTabClicked, which moves the pager to that page when one is set and reports
 * onTabClicked. A page change in the pager reports onTabSelected through TabPageChangeListener.
 * Both reports go to the single OnTabBarItemClickListener, if one is set, and setData refreshes
 * the three counts from a User.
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

public class UserHomeTabBarView extends RelativeLayout {
    private static final String TAG = "UserTabBarView";

    public static final int TAB_INDEX_PUBLISH = 0;
    public static final int TAB_INDEX_FOLLOW = 1;
    public static final int TAB_INDEX_FANS = 2;
    public static int mSelectedTab = TAB_INDEX_PUBLISH;
    private Context mContext;
    private UserTabItemView mTabPublish;
    private UserTabItemView mTabFollow;
    /**
     * In this class the third tab gets the fans title and fansCnt.
     */
    private UserTabItemView mTabLike;
    private ViewPager mViewPager;
    private OnTabBarItemClickListener mTabBarItemClickListener;
    private User mUser;

    public UserHomeTabBarView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public UserHomeTabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    @SuppressLint("NewApi")
    public UserHomeTabBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_user_home_tab_bar, this, true);

        mTabPublish = (UserTabItemView) view.findViewById(R.id.tab_publish);
        mTabPublish.setOnClickListener(new TabZeroClickListener(this));
        setPublishTabTitle(getResources().getString(R.string.s_user_tab_publish));
        // Each tab starts at 0, so the bar shows numbers before any user arrives.
        setPublishTabCount(0);

        mTabFollow = (UserTabItemView) view.findViewById(R.id.tab_follow);
        mTabFollow.setOnClickListener(new TabOneClickListener(this));
        setFollowTabTitle(getResources().getString(R.string.s_user_tab_follow));
        setFollowTabCount(0);

        mTabLike = (UserTabItemView) view.findViewById(R.id.tab_like);
        mTabLike.setOnClickListener(new TabTwoClickListener(this));
        setLikeTabTitle(getResources().getString(R.string.s_user_tab_fans));
        setLikeTabCount(0);
    }

    public void setData(User user) {

        mUser = user;
        // A null user resets the three counts to 0 but leaves the titles as they are.
        if (mUser != null) {
            // For example, postCnt 12, followCnt 3 and fansCnt 40 appear on the first, second and
            // third tab in that order.
            setPublishTabCount(mUser.postCnt);
            setFollowTabCount(mUser.followCnt);
            setLikeTabCount(mUser.fansCnt);

            // The titles are reloaded from resources on each call with a user.
            setPublishTabTitle(getResources().getString(R.string.s_user_tab_publish));
            setFollowTabTitle(getResources().getString(R.string.s_user_tab_follow));
            setLikeTabTitle(getResources().getString(R.string.s_user_tab_fans));
        } else {
            setPublishTabCount(0);
            setFollowTabCount(0);
            setLikeTabCount(0);
        }
    }

    private void setPublishTabTitle(String value) {
        mTabPublish.setTitle(value);
    }

    private void setPublishTabCount(int value) {
        mTabPublish.setCount(value);
    }

    private void setFollowTabTitle(String value) {
        mTabFollow.setTitle(value);
    }

    private void setFollowTabCount(int value) {
        mTabFollow.setCount(value);
    }

    private void setLikeTabTitle(String value) {
        mTabLike.setTitle(value);
    }

    private void setLikeTabCount(int value) {
        mTabLike.setCount(value);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // The pager must not be null. setOnPageChangeListener keeps a single listener, so any
        // listener set earlier on this pager is replaced.
        mViewPager.setOnPageChangeListener(new TabPageChangeListener());
    }

    final void setTabClicked(int position) {
        if (mViewPager != null) {
            // Jumps without smooth scrolling (false); when the page actually changes, the pager
            // fires onPageSelected, so the listener may also receive onTabSelected.
            mViewPager.setCurrentItem(position, false);
        }

        // Without a pager the tap is still reported to the listener.
        if (mTabBarItemClickListener != null) {
            mTabBarItemClickListener.onTabClicked(position);
        }
    }

    private void setTabSelected(int position){
        if (mTabBarItemClickListener != null) {
            mTabBarItemClickListener.onTabSelected(position);
        }
    }
    
    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Called many times during one swipe, so each swipe logs many lines.
            Logger.debug(TAG, "onPageScrolled, position = " + arg0);
        }

        @Override
        public void onPageSelected(int position) {
            Logger.debug(TAG, "onPageSelected, position = " + position);
            // Only the selected position is forwarded; scroll states and offsets are ignored.
            setTabSelected(position);
        }
    }
    
    public void setOnTabBarItemClickListener(OnTabBarItemClickListener listener) {
        mTabBarItemClickListener = listener;
    }

    public interface OnTabBarItemClickListener {
        public void onTabClicked(int index);
        public void onTabSelected(int index);
    }
}
