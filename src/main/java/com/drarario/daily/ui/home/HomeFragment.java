/*
 * Shows the home screen as a row of tag columns above a ViewPager holding one post-list page per
 * tag. Tags are read from PostMemoryCache and then requested through ApiClient; handleTags updates
 * the load status, informs an optional TagsCallback and hands non-null results to a background
 * runnable, and refreshViews builds the tabs and the pages from the same tag list. The pager
 * adapter gives the current position its real page and every other position a cached FakeFragment
 * placeholder, which displayFragment later swaps out. The latest instance sits in a static field
 * that is cleared on destruction.
 */
package com.drarario.daily.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Tag;
import com.drarario.daily.api.model.Tags;
import com.drarario.daily.handler.UiHandler;
import com.drarario.daily.dialog.DisplayUtils;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.task.BackgroundRunner;
import com.drarario.daily.logic.cache.PostMemoryCache;
import com.drarario.daily.logic.cache.RefreshThrottle;
import com.drarario.daily.ui.FakeFragment;
import com.drarario.daily.ui.header.RootHeaderConfig;
import com.drarario.daily.view.LoadStatusContainer;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends SlidingBackFragment {
    final static String TAG6 = HomeFragment.class.getSimpleName();

    // Tag体系
    Tags tags = new Tags();
    /**
     * Position of the highlighted column; buildColumnViews marks the tab at this index as selected
     * and selectColumn updates it.
     */
    private int selectedIndex = 0; // 当前选中的Column
    private int screenWidth = 0;
    int lastIndex = -1;

    // 显示的容器
    ViewPager mViewPager;
    /**
     * One PostListFragment per tag, in tag order, built by setupFragments; a list index is both
     * the pager position and the tab index.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * What the pager was given for each position, keyed by position: either the real page or a
     * FakeFragment placeholder.
     */
    private SparseArray<Fragment> displayedFragments = new SparseArray<Fragment>();
    private ColumnPagerAdapter pagerAdapter;
    public android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    private ColumnHorizontalScrollView mColumnScrollView;          // 上方水平滑动Column
	LinearLayout mRadioGroupContent;                // 上方水平滑动Column Content
    private LinearLayout mMoreColumnsBox;           // "更多"容器
    private RelativeLayout mColumnLayout;           // Column容器
    private ImageView buttonMore;                   // "更多"按钮

    public ImageView shadeLeft;
    public ImageView shadeRight;

    private Tag currentTag;
    private ArrayList<PostActionListener> listeners = new ArrayList<PostActionListener>();
    /**
     * Set in onCreate and returned by getInstance; it is null again after onDestroyView or
     * onDestroy.
     */
    private static HomeFragment instance = null;
    /**
     * Runs delayed refresh reports; pending work is removed in onDestroyView and the handler is
     * dropped in onDestroy, after which postDelayedReport does nothing.
     */
    private UiHandler mDelayedTasks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen width is used to center tabs in selectColumn and is passed to the column
        // scroll view.
        this.screenWidth = ScreenUtils.getScreenWidth(this.activity);
        instance = this;
        mDelayedTasks = new UiHandler();
    }

    @Override
    public View createContentView(ViewGroup parent, Bundle savedInstanceState) {
        super.createContentView(parent, savedInstanceState);
        final View root = LayoutInflater.from(this.getActivity()).inflate(R.layout.fragment_home, null);
        this.statusContainer = (LoadStatusContainer) root.findViewById(R.id.loadstatus);
        this.statusContainer.setOnRetryListener(new RetryListener2(this));

        this.mColumnScrollView = (ColumnHorizontalScrollView) root.findViewById(R.id.mColumnHorizontalScrollView);
        this.mRadioGroupContent = (LinearLayout) root.findViewById(R.id.mRadioGroup_content);
        this.mMoreColumnsBox = (LinearLayout) root.findViewById(R.id.ll_more_columns);
        this.mColumnLayout = (RelativeLayout) root.findViewById(R.id.rl_column);
        this.buttonMore = (ImageView) root.findViewById(R.id.button_more);
        this.mViewPager = (ViewPager) root.findViewById(R.id.mViewPager);

        this.shadeLeft = (ImageView) root.findViewById(R.id.shade_left);
        this.shadeRight = (ImageView) root.findViewById(R.id.shade_right);

        this.buttonMore.setOnClickListener(new MoreButtonClickListener(HomeFragment.this));
        return root;
    }

    public static HomeFragment getInstance() {
        return instance;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the callback dropped, handleTags skips the notification for any result that still
        // arrives.
        if (null != this.mTagsCallback) {
            this.mTagsCallback = null;
        }

        // Removes every pending message and runnable, including a refresh posted by
        // postDelayedReport.
        if (null != this.mDelayedTasks) {
            this.mDelayedTasks.removeCallbacksAndMessages(null);
        }

        if (isNotNull(this.mColumnScrollView)) {
            this.mColumnScrollView = null;
        }

        if (isNotNull(this.mRadioGroupContent)) {
            this.mRadioGroupContent = null;
        }

        if (isNotNull(this.mMoreColumnsBox)) {
            this.mMoreColumnsBox = null;
        }

        if (isNotNull(this.mColumnLayout)) {
            this.mColumnLayout = null;
        }

        if (isNotNull(this.buttonMore)) {
            this.buttonMore = null;
        }

        if (isNotNull(this.shadeLeft)) {
            this.shadeLeft = null;
        }

        if (isNotNull(this.shadeRight)) {
            this.shadeRight = null;
        }

        if (isNotNull(this.currentTag)) {
            this.currentTag = null;
        }

        // The tag list is emptied in place rather than replaced.
        if (isNotNull(this.tags)) {
            this.tags.clear();
        }

        if (isNotNull(this.mViewPager)) {
            this.mViewPager = null;
        }

        if (isNotNull(this.pagerAdapter)) {
            this.pagerAdapter = null;
        }

        // Pages and placeholders are dropped together, so no position keeps pointing at a fragment
        // from the old view.
        if (isNotNull(this.fragments)) {
            this.fragments.clear();
        }

        if (isNotNull(this.displayedFragments)) {
            this.displayedFragments.clear();
        }

        if (isNotNull(instance)) {
            instance = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same lists may already have been emptied by onDestroyView; the null checks keep this
        // second pass harmless.
        if (isNotNull(this.fragments)) {
            this.fragments.clear();
            this.fragments = null;
        }

        if (isNotNull(this.displayedFragments)) {
            this.displayedFragments.clear();
            this.displayedFragments = null;
        }

        if (isNotNull(this.mDelayedTasks)) {
            this.mDelayedTasks.removeCallbacksAndMessages(null);
            this.mDelayedTasks = null;
        }

        instance = null;
        this.context = null;
        this.activity = null;
    }

    private void initData() {
        /** 拉取标签体系 **/
        this.loadColumnTags();
    }

    /** 加载标签体系 **/
    private void loadColumnTags() {
        // Cached tags, when present, replace the current list at once; the request below is still
        // sent on every call, cache hit or not.
        Tags localData = PostMemoryCache.getInstance().getTags();
        if (null != localData) {
            this.tags = localData;
            Logger.debug(TAG6, "initColumnData, readTagsFromCache size ->  " + localData.size());
        }
        ApiClient.requestTags(new TagsLoadCallback(this));
    }

    /**
     * 设置当前Tag
     * 
     * @param index
     */
    private void setCurrentTag(int index) {
        // Any exception from the lookup is printed and swallowed, and currentTag then keeps its
        // previous value.
        try {
            this.currentTag = this.tags.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 删除固定标签 **/
    final void removeFixedTag() {
        // Only the first tag whose tagId is 8 is removed; offset stays -1 when none matches and
        // the list is left untouched.
        int offset = -1;
        final int size = this.tags.size();
        for (int i = 0; i < size; i++) {
            Tag tag = this.tags.get(i);
            if (8 == tag.tagId) {
                offset = i;
                break;
            }
        }
        if (-1 != offset) {
            this.tags.remove(offset);
        }
    }

    /** 后台处理标签 **/
    private void postTags(Tags tags) {
        // Tag processing runs through BackgroundRunner; the runnable receives this fragment and
        // the tag list.
        BackgroundRunner.execute(new TagsPostRunnable(this, tags));
    }

    /** 刷新界面信息 **/
    final void refreshViews() {
        // Tabs are built before the pages, and both read the same tags list, so tab i and page i
        // describe the same tag.
        buildColumnViews();
        setupFragments();
    }

    /** 刷新头条栏栏 **/
    private void buildColumnViews() {
        // Old tabs are removed first, so repeated calls do not stack tabs.
        this.mRadioGroupContent.removeAllViews();
        int count = this.tags.size();
        // The scroll view receives its companion views and the screen width before any tab is
        // added.
        this.mColumnScrollView.setParam(this.activity, this.screenWidth, this.mRadioGroupContent, this.shadeLeft, this.shadeRight, this.mMoreColumnsBox,
                this.mColumnLayout);
        for (int i = 0; i < count; i++) {
            float density = DisplayUtils.getDensity(this.context);
            final int px00 = (int) (0x00 * density);
            LinearLayout itemLayout = new LinearLayout(this.context);
            itemLayout.setOrientation(LinearLayout.HORIZONTAL);
            itemLayout.setBackgroundResource(R.drawable.background_home_column);
            LayoutParams itemLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            itemLayoutParams.leftMargin = px00;
            itemLayoutParams.rightMargin = px00;
            itemLayoutParams.gravity = Gravity.CENTER;

            TextView contentTextView = new TextView(this.context);
            contentTextView.setTextAppearance(this.context, R.style.top_category_scroll_view_item_text);
            contentTextView.setGravity(Gravity.CENTER);

            // Padding is given in density-independent units scaled to pixels: at density 2.0, px02
            // is 4 and px10 is 20.
            final int px02 = (int) (0x02 * density);
            final int px10 = (int) (0x0a * density);
            contentTextView.setPadding(px10, px02, px10, px02);
            contentTextView.setMaxEms(4);
            contentTextView.setMinEms(2);
            contentTextView.setSingleLine();
            // The TextView's id equals its column index, and the tab is inserted at that same
            // index below.
            contentTextView.setId(i);
            Tag tag = this.tags.get(i);
            contentTextView.setText(tag.tagName);
            contentTextView.setTextColor(getResources().getColorStateList(R.color.navigation_tab_item_text_color));
            // Only the tab at selectedIndex starts selected; the selected state is what the color
            // state list reacts to.
            if (this.selectedIndex == i) {
                itemLayout.setSelected(true);
            }
            itemLayout.setOnClickListener(new ColumnClickListener(this));
            itemLayout.addView(contentTextView, itemLayoutParams);

            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            this.mRadioGroupContent.addView(itemLayout, i, params);
        }
    }

    private void selectColumn(int index) {
        selectedIndex = index;
        for (int i = 0; i < mRadioGroupContent.getChildCount(); i++) {
            View localView = mRadioGroupContent.getChildAt(index);
            int i2 = localView.getMeasuredWidth();
            int l1 = localView.getLeft();
            // The scroll target centers the tab on screen: a tab at left 300 with width 120 on a
            // 720-pixel screen gives 300 + 60 - 360 = 0.
            int i1 = l1 + i2 / 2 - screenWidth / 2;
            mColumnScrollView.smoothScrollTo(i1, 0);
        }
        // 判断是否选中
        for (int i = 0; i < mRadioGroupContent.getChildCount(); i++) {
            // Exactly the child at index is selected, and every other tab is cleared.
            View checkView = mRadioGroupContent.getChildAt(i);
            boolean ischeck = false;
            if (i == index) {
                ischeck = true;
            }
            checkView.setSelected(ischeck);
        } 
    }

    /** 为栏栏设置屏幕适配器 **/
    private void setupFragments() {
        final int size = this.tags.size();
        for (int i = 0; i < size; i++) {
            Tag tag = this.tags.get(i);
            long tagId = tag.tagId;
            Bundle args = new Bundle();
            // Each page receives its tag id and the Tag object itself through its arguments.
            args.putLong("key_tag_id", tagId);
            args.putSerializable("key_tag_object", tag);
            /** 配置 HeaderView **/
            RootHeaderConfig headerConfig = new RootHeaderConfig();
            headerConfig.reset();
            headerConfig.setHeaderViewEnable(true);
            headerConfig.setConfigFrom(HomeFragment.TAG6 + ".initFragment -> " + tag.tagName);

            // The tag with id -100 gets a banner at order 0 and the top header at order 1; every
            // other tag gets only the top header at order 0.
            if (-100L == tagId) { // Banner Layout
                headerConfig.setTypeViewBannerEnable(true).setTypeViewOrder(0, RootHeaderConfig.TYPE_VIEW_BANNER);
                headerConfig.setTypeViewHeaderTopEnable(true).setTypeViewOrder(1, RootHeaderConfig.TYPE_VIEW_HEADER_TOP);
            } else {
                headerConfig.setTypeViewHeaderTopEnable(true).setTypeViewOrder(0, RootHeaderConfig.TYPE_VIEW_HEADER_TOP);
            }
            args.putSerializable("param_list_header_config", headerConfig);

            PostListFragment oneFragment = new PostListFragment();
            oneFragment.setArguments(args);
            this.fragments.add(oneFragment);
        }

        // Pages live in this fragment's child fragment manager, so they are nested inside it.
        this.pagerAdapter = new ColumnPagerAdapter(this.getChildFragmentManager());

        // Keeps up to two pages on each side of the current one attached.
        this.mViewPager.setOffscreenPageLimit(2);
        this.mViewPager.setAdapter(this.pagerAdapter);
        this.mViewPager.setOnPageChangeListener(this.pageChangeListener);

        // With no tags there is no first tag, and currentTag is left as it was.
        if (size > 0) {
            this.setCurrentTag(0);
        }
    }

    /**
     * Positions come from the pager, whose count is the size of this same list.
     */
    private Fragment getFragment(int position) {
        Fragment fragment = this.fragments.get(position);
        return fragment;
    }

    final void displayFragment(int position) {
        Logger.debug(HomeFragment.TAG6, "displayRealFragment -> " + position);
        // Negative positions are ignored entirely.
        if (position >= 0) {
            this.selectColumn(position);

            this.setCurrentTag(position);

            // instantiateItem returns the fragment the manager already holds for this position or
            // creates it through getItem; the count of its child fragments decides below whether
            // replaceFragment is called.
            Fragment oldFragment = (Fragment) this.pagerAdapter.instantiateItem(this.mViewPager, position);
            List<Fragment> subFragments = oldFragment.getChildFragmentManager().getFragments();
            int subFragmentCount = 0;
            if (null != subFragments) {
                subFragmentCount = subFragments.size();
            }
            Logger.debug(HomeFragment.TAG6, "DisplayedFragments -> " + this.displayedFragments.size());
            // The value from instantiateItem is used only for that count; the placeholder check
            // uses the entry recorded in displayedFragments.
            oldFragment = this.displayedFragments.get(position);
            if (null != oldFragment && oldFragment instanceof FakeFragment) {
                FakeFragment fakeFragment = (FakeFragment) oldFragment;
                Fragment newFragment = this.getFragment(position);
                if (subFragmentCount <= 0) {
                    fakeFragment.replaceFragment(newFragment);
                }
                // The real page is recorded for this position even when the swap was skipped, so
                // later getItem calls return it directly.
                this.displayedFragments.put(position, newFragment);
            }
            try {
                // The key depends on class and position, e.g. position 3 gives
                // "_com.drarario.daily.ui.home.HomeFragment_home_3"; RefreshThrottle decides per
                // key whether a delayed report is due, and any exception is printed and ignored.
                String key = "_" + this.getClass().getName() + "_home_" + position;
                if (RefreshThrottle.getInstance().shouldRefresh("module_home", "channel", key)) {
                    this.postDelayedReport();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Serves pages from the fragments list, and its count follows that list; positions away from
     * the current item get placeholders until displayFragment fills them.
     */
    class ColumnPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager mFragmentManager;

        public ColumnPagerAdapter(FragmentManager fm) {
            super(fm);
            mFragmentManager = fm;
        }

        @Override
        public int getCount() {
            return HomeFragment.this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Only the pager's current position gets its real page here, and that page is also
            // recorded in displayedFragments.
            if (HomeFragment.this.mViewPager.getCurrentItem() == position) {
                fragment = HomeFragment.this.getFragment(position);
                HomeFragment.this.displayedFragments.put(position, fragment);
            } else {
                // Other positions reuse whatever was recorded, so a page already swapped in keeps
                // its real fragment and a FakeFragment is created only once per position.
                fragment = HomeFragment.this.displayedFragments.get(position);
                if (null == fragment) {
                    fragment = new FakeFragment();
                    HomeFragment.this.displayedFragments.put(position, fragment);
                }
            }
            return fragment;
        }
    }

    @Override
    protected void loadData() {
        this.initData();
    }

    private void postDelayedReport() {
        if (null != this.mDelayedTasks) {
            // The report runs 800 ms later on the UI handler as a FragmentRefreshRunnable.
            this.mDelayedTasks.postDelayed(new FragmentRefreshRunnable(this), 800L);
        }
    }

    /**
     * Each listener receives the current tag's id and the liked flag; nothing is sent while no tag
     * is current.
     */
    public void notifyListeners(boolean liked) {
        if (null != this.currentTag) {
            long tagId = this.currentTag.tagId;
            for (PostActionListener listener : this.listeners) {
                listener.onPostActionChanged(tagId, liked);
            }
        }
    }

    /**
     * Null and already registered listeners are ignored, so a listener appears at most once and is
     * notified once per change.
     */
    public void addListener(PostActionListener listener) {
        if (null != listener && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(PostActionListener listener) {
        if (null != listener && this.listeners.contains(listener)) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Reports a tag result: success is false when no tags arrived, and notFromCache is false for
     * cached data.
     */
    public interface TagsCallback {
        void onTagsResult(boolean success, boolean notFromCache, Tags tags);
    }

    private TagsCallback mTagsCallback;

    public void setTagsCallback(TagsCallback callback) {
        this.mTagsCallback = callback;
    }

    /**
     * A non-null result shows the success state and goes on to postTags, while null shows the
     * error state; the optional callback hears the result first, with isCache inverted into
     * notFromCache.
     */
    void handleTags(boolean isCache, Tags tags) {
        if (null != tags) {
            showSuccess();
        } else {
            showError();
        }

        boolean success = null != tags;
        boolean notFromCache = !isCache;
        if (null != this.mTagsCallback) {
            this.mTagsCallback.onTagsResult(success, notFromCache, tags);
        }

        if (success) {
            this.postTags(tags);
        }
    }
}
