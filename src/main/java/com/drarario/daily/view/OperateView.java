package com.drarario.daily.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarario.daily.R;

/**
 * One button of the operate bars (like, comment, share...): an icon over a title. Its selected
 * state reaches the icon, whose selector drawable shows the on/off look.
 */
public class OperateView extends LinearLayout {

	private ImageView mImageView;

	private TextView mTextView;

	public OperateView(Context context) {
		super(context);
		initViews();
	}

	public OperateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	@SuppressLint("NewApi")
	public OperateView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews() {
		// With attachToRoot true, the layout's views become children of this LinearLayout and the
		// returned view is this.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_custom_operate, this, true);
		mImageView = (ImageView) view.findViewById(R.id.tab_icon);
		mTextView = (TextView) view.findViewById(R.id.tab_title);
	}

	public ImageView getIconImageView() {
		return mImageView;
	}

	public void setIcon(int resId) {
		mImageView.setImageResource(resId);
	}

	public void setTitle(String title) {
		mTextView.setText(title);
	}

	/**
	 * Same rule as OperateAvatarView: hiddenState is used only when it is INVISIBLE or GONE.
	 */
	public void enableIcon(boolean show, int hiddenState) {
		// Hiding with any other value ends as GONE: enableIcon(false, View.VISIBLE) hides the icon
		// rather than keeping it shown.
		if (show || View.INVISIBLE == hiddenState || View.GONE == hiddenState) {
			mImageView.setVisibility(show ? View.VISIBLE : hiddenState);
		} else {
			mImageView.setVisibility(View.GONE);
		}
	}

	public void enableTitle(boolean show, int hiddenState) {
		// Same rule as enableIcon, applied to the title.
		if (show || View.INVISIBLE == hiddenState || View.GONE == hiddenState) {
			mTextView.setVisibility(show ? View.VISIBLE : hiddenState);
		} else {
			mTextView.setVisibility(View.GONE);
		}
	}
}
