/*
 * A compound LinearLayout that inflates an icon, a title and a wrapping box from one layout, then
 * fills them from resource ids, strings or an image URL. initViews runs in every constructor, so
 * the three child fields are set before any setter can use them. setTab sets the icon and then the
 * title, setTabSelected changes only the box's selected state, and enable shows the whole view or
 * removes it with GONE. The URL path hands the image view to ImageLoader2 together with a config
 * held in a field and fixed placeholder options.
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
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.logic.image.ImageLoader2.DisplayConfig;
import com.drarario.daily.logic.image.display.DisplayOptions;

public class MessageStatView extends LinearLayout {

	private View mViewBox;

	private ImageView mImageView;

	private TextView mTextView;

	/**
	 * One config object lives for the life of the view, so each setIcon(String) call overwrites
	 * the URL, target and options left by the previous call.
	 */
	private DisplayConfig mDisplayConfig = new DisplayConfig();
	/**
	 * The same default avatar drawable is shown while the image loads and again if loading fails.
	 */
	private DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder().loadingImage(R.drawable.avatar_default_50)
			.failureImage(R.drawable.avatar_default_50).build();

	public MessageStatView(Context context) {
		super(context);
		initViews();
	}

	public MessageStatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	@SuppressLint("NewApi")
	public MessageStatView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews() {
		// With attachToRoot set to true, the returned view is this layout itself, so the lookups
		// below search its newly added children.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_message_stat, this, true);
		mImageView = (ImageView) view.findViewById(R.id.tab_icon);
		mTextView = (TextView) view.findViewById(R.id.tab_title);
		mViewBox = (View) view.findViewById(R.id.tab_box);

	}

	private void setIcon(Drawable iconDrawable) {
		// A null drawable clears the image and hides it with INVISIBLE, which keeps its space in
		// the row.
		if (null != iconDrawable) {
			mImageView.setVisibility(VISIBLE);
			mImageView.setImageDrawable(iconDrawable);
		} else {
			mImageView.setImageDrawable(null);
			mImageView.setVisibility(INVISIBLE);
		}
	}

	private void setText(CharSequence text) {
		mTextView.setText(text);
	}
	
	public void setTitleVisibility(int visibility) {
		mTextView.setVisibility(visibility);
	}

	public void setIcon(int resId) {
		setIcon(getContext().getResources().getDrawable(resId));
	}

	public void setText(int resId) {
		setText(getContext().getString(resId));
	}

	public void setIcon(String avatar) {
		mDisplayConfig.url = avatar;
		mDisplayConfig.imageView = mImageView;
		mDisplayConfig.options = options;
		ImageLoader2.displayImage(getContext(), mDisplayConfig);
	}

	public void setTitle(String title) {
		setText(title);
	}

	public void enable(boolean enable) {
		setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setTab(int iconResId, String textString) {
		setIcon(iconResId);
		setTitle(textString);
	}

	public void setTabSelected(boolean selected) {
		mViewBox.setSelected(selected);
	}

}
