package com.drarario.daily.view.head;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarario.daily.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header: a tip ("下拉刷新" / "松开刷新") while pulling, a spinner while
 * refreshing, and the result tip (e.g. how many posts came in) before it closes.
 */
public class PtrRefreshHeaderView extends LinearLayout implements PtrUIHandler {

	private ProgressBar mProgressBar;
	private TextView mTitleView;
	private boolean mUseRecommendEngine;

	public PtrRefreshHeaderView(Context context) {
		super(context);
		initViews();
	}

	public PtrRefreshHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		float density = getResources().getDisplayMetrics().density;
		// 12dp in pixels: at density 2.0 the padding is 24 px; the cast truncates, so 1.5 gives
		// 18.
		int padding = (int) (12 * density);
		setPadding(0, padding, 0, padding);

		mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
		addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		mTitleView = new TextView(getContext());
		mTitleView.setTextColor(getResources().getColor(R.color.color_text_normal));
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// An 8dp gap between spinner and tip, 16 px at density 2.0.
		params.leftMargin = (int) (8 * density);
		addView(mTitleView, params);

		resetView();
	}

	/** Binds the header to its frame: the header stays open while refreshing. **/
	public void setUp(PtrFrameLayout frame) {
		frame.setKeepHeaderWhenRefresh(true);
		// The refresh starts once the header is pulled 1.2 times its height, e.g. 120 px for a 100
		// px header.
		frame.setRatioOfHeaderHeightToRefresh(1.2f);
	}

	/** With the recommend engine, the result tip says how many posts were refreshed. **/
	public void setUseRecommendEngine(boolean useRecommendEngine) {
		mUseRecommendEngine = useRecommendEngine;
	}

	/** Shows the refresh result before the header closes. **/
	public void notifyUIRefresh(String tip) {
		mProgressBar.setVisibility(View.GONE);
		// Without the recommend engine the caller's tip is ignored and the generic completion text
		// shows.
		mTitleView.setText(mUseRecommendEngine ? tip : getResources().getString(R.string.s_pull_refresh_complete));
	}

	private void resetView() {
		mProgressBar.setVisibility(View.GONE);
		mTitleView.setText(R.string.s_pull_refresh_pull);
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		resetView();
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		resetView();
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		mProgressBar.setVisibility(View.VISIBLE);
		mTitleView.setText(R.string.s_pull_refresh_refreshing);
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		// The tip text is left as it is here; notifyUIRefresh is what writes the result.
		mProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
		// Only a pull still under the finger and not yet refreshing changes the tip.
		if (status != PtrFrameLayout.PTR_STATUS_PREPARE || !isUnderTouch) {
			return;
		}
		// While pulling, the tip tells whether letting go now starts the refresh.
		int offset = indicator.getOffsetToRefresh();
		int current = indicator.getCurrentPosY();
		int last = indicator.getLastPosY();
		// The text changes only when a move crosses the threshold: with offset 120, last 110 and
		// current 125 it switches to release.
		if (current >= offset && last < offset) {
			mTitleView.setText(R.string.s_pull_refresh_release);
		} else if (current < offset && last >= offset) {
			mTitleView.setText(R.string.s_pull_refresh_pull);
		}
	}
}
