/*
 * A LinearLayout made of a rounded icon, a title and a box, inflated from one layout in every
 * constructor. Callers set content by resource id or by string, and show or hide each part with
 * enableIcon and enableTitle. They can also fetch the icon view and load an image into it from
 * outside, as OperateItemBar does for avatars.
 */
package com.drarario.daily.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.view.image.RoundedImageView;

public class OperateAvatarView extends LinearLayout {

	private View mViewBox;

	private RoundedImageView mImageView;

	private TextView mTextView;

	public OperateAvatarView(Context context) {
		super(context);
		initViews();
	}

	public OperateAvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	@SuppressLint("NewApi")
	public OperateAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_custom_operate_avatar, this, true);
		mImageView = (RoundedImageView) view.findViewById(R.id.tab_icon);
		mTextView = (TextView) view.findViewById(R.id.tab_title);
		mViewBox = (View) view.findViewById(R.id.tab_box);
		
	}

	private void setIcon(Drawable iconDrawable) {
		if (null != iconDrawable) {
			mImageView.setVisibility(VISIBLE);
			mImageView.setImageDrawable(iconDrawable);
		} else {
			mImageView.setImageDrawable(null);
			mImageView.setImageResource(View.INVISIBLE);
		}
	}
	
	/**
	 * Exposes the rounded image view so that callers can load a remote image into it directly.
	 */
	public ImageView getIconImageView() {
		return mImageView;
	}

	private void setText(CharSequence text) {
		mTextView.setText(text);
	}

	/**
	 * hiddenState is honoured only when it is INVISIBLE or GONE; any other value used while hiding
	 * falls back to GONE. Example: enableIcon(false, VISIBLE) gives GONE, while enableIcon(false,
	 * INVISIBLE) gives INVISIBLE.
	 */
	public void enableIcon(boolean show, int hiddenState) {
		if (show || View.INVISIBLE == hiddenState || View.GONE == hiddenState) {
			mImageView.setVisibility(show ? View.VISIBLE : hiddenState);
		} else {
			mImageView.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses the same visibility rule as enableIcon, then pins the width to exactly 4 ems when shown
	 * and 1 em when hidden.
	 */
	public void enableTitle(boolean show, int hiddenState) {
		if (show || View.INVISIBLE == hiddenState || View.GONE == hiddenState) {
			mTextView.setVisibility(show ? View.VISIBLE : hiddenState);
		} else {
			mTextView.setVisibility(View.GONE);
		}
		mTextView.setMinEms(show ? 4 : 1); // 最小是4个文字宽度
		mTextView.setMaxEms(show ? 4 : 1); // 最大是4个文字宽度
	}

	public void setIcon(int resId) {
		setIcon(getContext().getResources().getDrawable(resId));
	}

	public void setText(int resId) {
		setText(getContext().getString(resId));
	}

	public void setTitle(String title) {
		setText(title);
	}

	public void setTab(int iconResId, String textString) {
		setIcon(iconResId);
		setTitle(textString);
	}

	public void setTabSelected(boolean selected) {
		mViewBox.setSelected(selected);
	}

}
