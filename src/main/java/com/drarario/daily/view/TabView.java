package com.drarario.daily.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;

/**
 * One tab of the main tab bar: icon, title and a red dot for new messages.
 */
public class TabView extends RelativeLayout {

	private View mViewBox;

	private ImageView mImageView;

	private TextView mTextView;

	private View mTipView;

	public TabView(Context context) {
		super(context);
		initViews();
	}

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	@SuppressLint("NewApi")
	public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews() {
		// With attachToRoot true, the layout's views become children of this view and the returned
		// view is this.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_custom_tab, this, true);
		mViewBox = view.findViewById(R.id.tab_box);
		mImageView = (ImageView) view.findViewById(R.id.tab_icon);
		mTextView = (TextView) view.findViewById(R.id.tab_title);
		mTipView = view.findViewById(R.id.tips);
	}

	public void setIcon(int resId) {
		mImageView.setImageResource(resId);
	}

	public void setTitle(String title) {
		mTextView.setText(title);
	}

	/** Takes a color (state list) resource id. **/
	public void setTextColor(int colorResId) {
		// A plain color resource also works, read as a single-state list; an unknown id throws.
		mTextView.setTextColor(getResources().getColorStateList(colorResId));
	}

	public void setTitleVisibility(int visibility) {
		mTextView.setVisibility(visibility);
	}

	/** The selected state reaches the icon and title selectors. **/
	public void setTabSelected(boolean selected) {
		mViewBox.setSelected(selected);
	}

	/** Shows or hides the red dot. **/
	public void showMessageTip(boolean show) {
		// GONE, not INVISIBLE, so the hidden dot takes no space.
		mTipView.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
