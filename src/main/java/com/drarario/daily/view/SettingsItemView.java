/*
 * Builds one configurable settings row by inflating a layout into this RelativeLayout. Chainable
 * setters show, hide and fill its icon, title, result text, arrow, action image, action text and
 * message tip. Clicks on the row, the action image and the action text all arrive at this view's
 * onClick, which passes each one to the matching ItemClickListener callback. ItemClickAdapter
 * gives that listener empty defaults. Every setter needs the child views that initView looks up,
 * and all three constructors run it.
 */
package com.drarario.daily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;

public class SettingsItemView extends RelativeLayout implements View.OnClickListener {

	/**
	 * Every callback does nothing, so a caller can subclass this and override only the clicks it
	 * cares about.
	 */
	public static class ItemClickAdapter implements ItemClickListener {

		@Override
		public void onMainClick(View v) {
		}

		@Override
		public void onActionImageClick(View v) {
		}

		@Override
		public void onActionTextClick(View v) {
		}

	}

	/**
	 * Public fields set once by the constructor; nothing here checks the ids or texts.
	 */
	public static class ItemData {
		public int id;
		public String title;
		public String subtitle;
		public int iconRes;

		public ItemData(int id, String title, String subtitle, int iconRes) {
			this.id = id;
			this.title = title;
			this.subtitle = subtitle;
			this.iconRes = iconRes;
		}
	}

	public static class ItemTypes {
		public static final int TYPE_NORMAL = 0;

		public static final int TYPE_SWITCH = 1;

		public static final int TYPE_ARROW = 2;

		public static final int TYPE_BADGE = 3;
	}

	/**
	 * onClick decides which method runs. A tap on the action image or the action text goes to its
	 * own method, and a tap on the row layout goes to onMainClick.
	 */
	public interface ItemClickListener {
		void onMainClick(View v);

		void onActionTextClick(View v);

		void onActionImageClick(View v);
	}

	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private ItemClickListener mOnItemViewClickListener;
	private View mMainLayout;

	private ImageView mMainIcon;
	private TextView mMainLabel;

	private TextView mSubLabel;

	private ImageView mRightMoreIcon;

	private ImageView mActionImage;
	private TextView mActionText;

	private TextView mDotTip;

	/**
	 * Each constructor ends in initView, so the child views exist as soon as construction finishes
	 * and the setters can be called at once.
	 */
	public SettingsItemView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public SettingsItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public SettingsItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * The layout is inflated with attachToRoot true, so the returned view is this layout and the
	 * lookups search its new children. The row, action image and action text all share this view
	 * as their click listener, and onClick tells them apart by reference.
	 */
	private void initView() {
		mInflater = LayoutInflater.from(mContext);
		View view = mInflater.inflate(R.layout.view_item_settings, this, true);
		mMainLayout = view.findViewById(R.id.itemLayout);
		mMainLayout.setOnClickListener(this);

		mMainIcon = (ImageView) view.findViewById(R.id.itemFunctionIcom);
		mMainLabel = (TextView) view.findViewById(R.id.itemFunction);

		mSubLabel = (TextView) view.findViewById(R.id.itemResult);
		mRightMoreIcon = (ImageView) view.findViewById(R.id.itemArrow);

		mActionImage = (ImageView) view.findViewById(R.id.itemActionImage);
		mActionImage.setOnClickListener(this);

		mActionText = (TextView) view.findViewById(R.id.itemActionText);
		mActionText.setOnClickListener(this);

		mDotTip = (TextView) view.findViewById(R.id.itemResultMsg);
	}

	/**
	 * Toggles the action image, action text, result text and message tip together. The icon, title
	 * and arrow keep their current visibility.
	 */
	public void enableAll(boolean enable) {
		enableItemActionImage(enable);
		enableItemActionText(enable);
		enableItemResult(enable);
		enableItemMsg(enable);
	}

	/**
	 * Hiding uses GONE, so the icon also gives up its space. Like the other setters, this returns
	 * this so calls chain, for example icon(r).itemText(t).enableArrow(true).
	 */
	public SettingsItemView enableIcon(boolean enableIcon) {
		mMainIcon.setVisibility(enableIcon ? View.VISIBLE : View.GONE);
		return this;
	}

	public SettingsItemView icon(int resId) {
		mMainIcon.setImageResource(resId);
		return this;
	}

	public SettingsItemView itemText(String text) {
		mMainLabel.setText(text);
		return this;
	}

	/**
	 * colorRes is a color resource id, not a color value. Zero or a negative id keeps the current
	 * color; any other id is resolved through getResources().getColor.
	 */
	public SettingsItemView itemTextColor(int colorRes) {
		if (colorRes > 0)
			mMainLabel.setTextColor(getResources().getColor(colorRes));
		return this;
	}

	public SettingsItemView enableArrow(boolean enable) {
		mRightMoreIcon.setVisibility(enable ? View.VISIBLE : View.GONE);
		return this;
	}

	/** enable disable image. **/
	public SettingsItemView enableItemActionImage(boolean enable) {
		mActionImage.setVisibility(enable ? View.VISIBLE : View.GONE);
		return this;
	}

	/** Show a action image **/
	public SettingsItemView actionImage(int resId) {
		mActionImage.setImageResource(resId);
		return this;
	}

	/** Set the image is selected **/
	public SettingsItemView imageSelected(boolean selected) {
		// Changes only the image's selected state. The drawable stays the one set by actionImage.
		mActionImage.setSelected(selected);
		return this;
	}

	/** Enable disable action text. **/
	public SettingsItemView enableItemActionText(boolean enable) {
		mActionText.setVisibility(enable ? View.VISIBLE : View.GONE);
		return this;
	}

	/** Show a action text. **/
	public SettingsItemView actionText(String text) {
		mActionText.setText(text);
		return this;
	}

	/** Show a action text background. **/
	public SettingsItemView actionTextBackground(int resId) {
		mActionText.setBackgroundResource(resId);
		return this;
	}

	/** Enable disable item result. **/
	public SettingsItemView enableItemResult(boolean enable) {
		mSubLabel.setVisibility(enable ? View.VISIBLE : View.GONE);
		return this;
	}

	/** Set item result text. **/
	public SettingsItemView resultText(String text) {
		mSubLabel.setText(text);
		return this;
	}

	/**
	 * Same rule as itemTextColor: a non-positive id leaves the result text color unchanged.
	 */
	public SettingsItemView resultTextColor(int colorRes) {
		if (colorRes > 0)
			mSubLabel.setTextColor(getResources().getColor(colorRes));
		return this;
	}

	public SettingsItemView enableItemMsg(boolean enable) {
		mDotTip.setVisibility(enable ? View.VISIBLE : View.GONE);
		return this;
	}

	public SettingsItemView msgText(String text) {
		mDotTip.setText(text);
		return this;
	}

	/**
	 * Same rule again for the message tip: only a positive id changes its color.
	 */
	public SettingsItemView msgTextColor(int colorRes) {
		if (colorRes > 0)
			mDotTip.setTextColor(getResources().getColor(colorRes));
		return this;
	}

	/**
	 * Unlike the color setters, this applies the id with no positive check.
	 */
	public SettingsItemView msgBackground(int resId) {
		mDotTip.setBackgroundResource(resId);
		return this;
	}

	/**
	 * Clicks are dropped while no listener is set. The action image and action text pass on the
	 * tapped child, while any other view, in practice the row layout, passes on this whole item
	 * view.
	 */
	@Override
	public void onClick(View v) {
		if (mOnItemViewClickListener != null) {
			if (v == mActionImage) {
				mOnItemViewClickListener.onActionImageClick(v);
			} else if (v == mActionText) {
				mOnItemViewClickListener.onActionTextClick(v);
			} else {
				mOnItemViewClickListener.onMainClick(this);
			}
		}
	}

	/**
	 * Replaces any earlier listener; passing null stops all three callbacks.
	 */
	public void setOnItemViewClickListener(ItemClickListener listener) {
		mOnItemViewClickListener = listener;
	}

}
