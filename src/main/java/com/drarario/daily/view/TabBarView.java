/*
 * Builds the bottom tab bar from an inflated layout holding five TabView children, and gives each
 * tab a small listener class that calls back into this view. A tap first moves the highlight
 * through setTabSelected, then calls the TabItemClickListener's onTabClick, then asks
 * isDoubleClick whether to call onTabDoubleClick. The selected index is kept in a static field,
 * and the pending-tap state sits in package-private fields that isDoubleClick reads and writes.
 */
package com.drarario.daily.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarario.daily.R;
import com.drarario.daily.handler.UiHandler;
import com.drarario.daily.dialog.Logger;

/**
 * Tab bar navigation.
 */
public class TabBarView extends RelativeLayout {
	private static final String TAG = "TabBarView";

	/** Define callback listener for item tap. **/
	public interface TabItemClickListener {
		/** one tab is clicked. **/
		void onTabClick(int tabIndex);

		/**
		 * Called after onTabClick, and only when isDoubleClick reports a second tap on the same
		 * index while the first tap is still pending.
		 */
		void onTabDoubleClick(int tabIndex);
	}

	/**
	 * isDoubleClick is armed by a first tap, and lastIndex records that tap's tab, with -11
	 * meaning none. The camera tab uses -1, so this sentinel must stay different from every tab
	 * index.
	 */
	boolean isDoubleClick = false;
	int lastIndex = -11;

	private Context mContext;
	private TabView mTabHome;// Home tab
	private TabView mTabUser;// Me tab
	private TabView mTabPublish;// Publish tab
	private TabView mTabCamera;// Camera tab
	private TabView mTabMaterial;// Discover tab

	/**
	 * Static, so all TabBarView instances share it. It changes only for indexes 0 to 3, never for
	 * a camera tap.
	 */
	public static int mSelectedTabIndex = 0;

	/** Tab item click listener. **/
	TabItemClickListener mTabItemClickListener;

	public TabBarView(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	public TabBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
	}

	@SuppressLint("NewApi")
	public TabBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initViews();
	}

	/** Init view. **/
	private void initViews() {
		// Each listener carries a fixed index: home 0, publish 1, discover 2, me 3, camera -1. The
		// same indexes are used by setTabSelected and showTabMessageTip.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tab_navigation, this, true);

		mTabHome = (TabView) view.findViewById(R.id.main_tab_home);
		mTabHome.setIcon(R.drawable.drawable_tab_home);
		mTabHome.setTitle(getResources().getString(R.string.s_tab_main_home));
		mTabHome.setTextColor(R.color.color_tab_item_main_text_color);
		mTabHome.setOnClickListener(new HomeTabClickListener(this));
		mTabPublish = (TabView) view.findViewById(R.id.main_tab_publish);
		mTabPublish.setIcon(R.drawable.drawable_tab_publish);
		mTabPublish.setTitle(getResources().getString(R.string.s_tab_main_photo));
		mTabPublish.setTextColor(R.color.color_tab_item_main_text_color);
		mTabPublish.setOnClickListener(new PublishTabClickListener(this));
		mTabMaterial = (TabView) view.findViewById(R.id.main_tab_material);
		mTabMaterial.setIcon(R.drawable.drawable_tab_discover);
		mTabMaterial.setTitle(getResources().getString(R.string.s_tab_main_discover));
		mTabMaterial.setTextColor(R.color.color_tab_item_main_text_color);
		mTabMaterial.setOnClickListener(new DiscoverTabClickListener(this));
		mTabUser = (TabView) view.findViewById(R.id.main_tab_user);
		mTabUser.setIcon(R.drawable.drawable_tab_me);
		mTabUser.setTitle(getResources().getString(R.string.s_tab_main_me));
		mTabUser.setTextColor(R.color.color_tab_item_main_text_color);
		mTabUser.setOnClickListener(new MeTabClickListener(this));
		mTabCamera = (TabView) view.findViewById(R.id.main_tab_camera);
		mTabCamera.setIcon(R.drawable.drawable_tab_camera);
		// The camera tab has no visible title. It is the only tab that also takes a long press.
		mTabCamera.setTitle("");
		mTabCamera.setTitleVisibility(View.GONE);
		mTabCamera.setOnClickListener(new CameraTabClickListener(this));
		mTabCamera.setOnLongClickListener(new CameraTabLongClickListener(this));
	}

	/**
	 * One tab item has selected.
	 * 
	 * @param index
	 */
	public void setTabSelected(int index) {
		// For indexes 0 to 3 this highlights that tab, clears the other three and stores the
		// index. Any other value, such as -1, changes nothing and is only logged. The camera tab
		// is never passed to setTabSelected here.
		switch (index) {
		case 0:
			mTabHome.setTabSelected(true);
			mTabUser.setTabSelected(false);
			mTabPublish.setTabSelected(false);
			mTabMaterial.setTabSelected(false);
            mSelectedTabIndex = index ;
			break;
		case 1:
			mTabPublish.setTabSelected(true);
			mTabHome.setTabSelected(false);
			mTabUser.setTabSelected(false);
			mTabMaterial.setTabSelected(false);
			mSelectedTabIndex = index ;
			break;
		case 2:
			mTabMaterial.setTabSelected(true);
			mTabHome.setTabSelected(false);
			mTabUser.setTabSelected(false);
			mTabPublish.setTabSelected(false);
			mSelectedTabIndex = index ;
			break;
		case 3:
			mTabUser.setTabSelected(true);
			mTabHome.setTabSelected(false);
			mTabPublish.setTabSelected(false);
			mTabMaterial.setTabSelected(false);
			mSelectedTabIndex = index ;
			break;
		default:
			break;
		}
		Logger.debug(TAG, "Unselected tab index <===> " + index);
	}

	/**
	 * Show message tip
	 * 
	 * @param index
	 * @param show
	 */
	public void showTabMessageTip(int index, boolean show) {
		// Only home (0) and me (3) have a message tip; any other index is only logged.
		switch (index) {
		case 0:
			mTabHome.showMessageTip(show);
			break;
		case 3:
			mTabUser.showMessageTip(show);
			break;
		default:
			break;
		}
		Logger.debug(TAG, "showTabMessageTip tab index <===> " + index);
	}

	/** Returns true when the same tab is tapped twice within one second. **/
	final boolean isDoubleClick(int index) {
		boolean doubleClickResult = false;
		if (lastIndex != -11 && lastIndex != index) {
			isDoubleClick = false;
			lastIndex = -11;
		}
		if (isDoubleClick) {
			isDoubleClick = false;
			doubleClickResult = true;
		} else {
			lastIndex = index;
			isDoubleClick = true;

			// Each first tap creates a new handler and posts a TabBarResetTask for this bar to run
			// 1000 ms later.
			UiHandler uiHandler = new UiHandler();
			uiHandler.postDelayed(new TabBarResetTask(this), 1000L);
		}
		return doubleClickResult;
	}

	/**
	 * Set listener for item click
	 * 
	 * @param listener
	 */
	public void setOnTabItemClickListener(TabItemClickListener listener) {
		// One listener at a time; a new one replaces the old. With null, taps still move the
		// highlight but send no callbacks.
		mTabItemClickListener = listener;
	}

}
