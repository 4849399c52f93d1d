/*
 * A two-tab bar that only paints which tab is selected. A tap goes through setTabClicked, which
 * repaints the tabs and then passes the index to the single registered listener, while
 * setTabSelected repaints only, so a pager can sync the bar without raising a click.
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
 * 缺省走最热
 */
public class UserPublishedTabBarView extends RelativeLayout {
    private static final String TAG = "UserPublishedTabBarView";

    public static final int TAB_INDEX_HOTTEST = 0;
    public static final int TAB_INDEX_LATEST = 1;
    /**
     * Nothing in this class writes this static; the selected state is held by the two tab views.
     */
    public static int mSelectedTab = TAB_INDEX_HOTTEST;

    private Context mContext;

    private MaterialTabItemView mTabHottest;
    private MaterialTabItemView mTabLatest;

    private User mUser;
    private PublishedTabBarItemClickListener mTabBarItemClickListener;

    public UserPublishedTabBarView(Context context) {
        super(context);
        mContext = context;

        initViews();
    }

    public UserPublishedTabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        initViews();
    }

    @SuppressLint("NewApi")
    public UserPublishedTabBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        initViews();
    }

    /**
     * The layout is inflated with attachToRoot true, so its children become children of this bar.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.view_user_published_tab_bar, this, true);

        mTabHottest = (MaterialTabItemView) rootView.findViewById(R.id.tab_hottest);
        mTabHottest.setOnClickListener(new PublishedTabFirstClickListener(this));
        mTabHottest.setTitle(getResources().getString(R.string.s_info_tag_title));
        // The color resource id is passed as is, not a resolved color value.
        mTabHottest.setTitleColor(R.color.color_tab_item_text_color);

        mTabLatest = (MaterialTabItemView) rootView.findViewById(R.id.tab_latest);
        mTabLatest.setOnClickListener(new PublishedTabSecondClickListener(this));
        mTabLatest.setTitle(getResources().getString(R.string.s_user_published_tab_more));
        mTabLatest.setTitleColor(R.color.color_tab_item_text_color);
        
        // 默认选中最热
        mTabHottest.setTabSelected(true);
    }

    /**
     * The repaint happens before the callback, so the listener already sees the new highlight;
     * with no listener, a tap only repaints.
     */
    final void setTabClicked(final int index) {
        setTabSelected(index);
        if (mTabBarItemClickListener != null) {
            mTabBarItemClickListener.onTabClick(index);
        }
    }

    public void setTabSelected(int index) {
        setTabColorSelected(index);
    }

    /**
     * Any index other than 0 or 1 leaves both tabs unchanged.
     */
    private void setTabColorSelected(int position) {
        Logger.debug(TAG, "setTabColorSelected");
        switch (position) {
            case TAB_INDEX_HOTTEST:
                mTabHottest.setTabSelected(true);
                mTabLatest.setTabSelected(false);
                break;
            case TAB_INDEX_LATEST:
                mTabLatest.setTabSelected(true);
                mTabHottest.setTabSelected(false);
                break;
        }
    }

    public interface PublishedTabBarItemClickListener {
        void onTabClick(int index);
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null stops forwarding.
     */
    public void setOnTabBarItemClickListener(PublishedTabBarItemClickListener listener) {
        mTabBarItemClickListener = listener;
    }
}
