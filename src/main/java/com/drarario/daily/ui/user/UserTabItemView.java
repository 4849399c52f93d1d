/*
 * Displays a tab with a title, a result count and a box whose selected state marks the active tab.
 * Each constructor inflates the layout into this LinearLayout, and the setters update those
 * children.
 */
package com.drarario.daily.ui.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarario.daily.R;

public class UserTabItemView extends LinearLayout {

	private TextView mTitleView, mCountView;
	private View mViewBox;

	public UserTabItemView(Context context) {
		super(context);
		initViews();
	}

	public UserTabItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	@SuppressLint("NewApi")
	public UserTabItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_custom_user_tab, this, true);
		mTitleView = (TextView) view.findViewById(R.id.tab_title);
		mCountView = (TextView) view.findViewById(R.id.tab_count);
		mViewBox = view.findViewById(R.id.tab_box);
	}

	private void setText(CharSequence text) {
		mTitleView.setText(text);
	}

	public void setTitle(int textId) {
		setText(getContext().getString(textId));
	}

	public void setTitle(String text) {
		setText(text);
	}

	/**
	 * Negative counts are clamped, e.g. -5 becomes 0. The number is passed as a String into the
	 * s_result_count format.
	 */
	public void setCount(int count) {
		int cnt = (count < 0 ? 0 : count);
		mCountView.setText(String.format(getResources().getString(R.string.s_result_count), cnt + ""));
	}

	/**
	 * Only the box is marked selected; the title and count views keep their own state.
	 */
	public void setTabSelected(boolean isSelected) {
		mViewBox.setSelected(isSelected);
	}

}
