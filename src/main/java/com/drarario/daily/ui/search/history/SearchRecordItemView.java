/*
 * A custom RelativeLayout row for one search record: each constructor inflates
 * view_item_search_record into itself and caches its child views. Chainable setters then change
 * text, colours, icons and visibility. Clicks on the row layout, main label or result label all go
 * to onClick, which reports the whole item view to the registered listener. setData keeps the
 * record and shows its title.
 */
package com.drarario.daily.ui.search.history;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;

public class SearchRecordItemView extends RelativeLayout implements View.OnClickListener {
	
	private OnItemViewClickListener mOnItemViewClickListener;
	private View mMainLayout;
	private TextView mMainLabel;
	private TextView mSubLabel;
	private ImageView mDotTip;
	private ImageView mRightIcon;
	
	private Context mContext = null;
	private LayoutInflater mInflater = null;

	private SearchRecord mRecord;
	
	public SearchRecordItemView(Context context) {
		super(context);
		mContext = context;
		initView();
	}
	public SearchRecordItemView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    mContext = context;
	    initView();
	}
	public SearchRecordItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	/**
	 * Inflating with attachToRoot true adds the layout as children of this view and returns this
	 * view, so the lookups below search the item's own tree. Only the layout and the two labels
	 * get this class as click listener; the icons do not.
	 */
	private void initView() {
		mInflater = LayoutInflater.from(mContext);
		View v = mInflater.inflate(R.layout.view_item_search_record, this, true);
		
		mMainLayout = v.findViewById(R.id.itemLayout);
		mMainLayout.setOnClickListener(this);
		
		mMainLabel = (TextView) v.findViewById(R.id.itemFunction);
		mMainLabel.setOnClickListener(this);
		
		mDotTip = (ImageView) v.findViewById(R.id.itemNewTipIcon);
		
		mSubLabel = (TextView) v.findViewById(R.id.itemResult);
		mSubLabel.setOnClickListener(this);
		
		mRightIcon = (ImageView) v.findViewById(R.id.itemIcon);
	}
	
	/**
	 * A null record is ignored, leaving the previous record and title in place.
	 */
	public void setData(SearchRecord record) {
		if (record != null) {
			mRecord = record;
			mMainLabel.setText(mRecord.title);
		}
	}
	
	/**
	 * Resource ids are positive, so zero or negative values skip the change; setRightIcon and
	 * setTipIcon use the same guard.
	 */
	public SearchRecordItemView setMainBackground(int drawable) {
		if (drawable > 0) {
			mMainLayout.setBackgroundResource(drawable);
		}
		return this;
	}
	public SearchRecordItemView setMainLabel(String value) {
		mMainLabel.setText(value);
		return this;
	}
	public TextView getMainLabelView() {
		return mMainLabel;
	}
	public SearchRecordItemView setLabelColor(int color) {
		mMainLabel.setTextColor(color);
		return this;
	}
	/**
	 * Always makes the result label visible. Selected text takes the app's main colour; otherwise
	 * a fixed opaque grey is used.
	 */
	public SearchRecordItemView setResultLabel(String result, boolean isSelected) {
		mSubLabel.setText(result);
		mSubLabel.setVisibility(View.VISIBLE);
		if (isSelected) {
			mSubLabel.setTextColor(getResources().getColor(R.color.color_main));
		} else {
			mSubLabel.setTextColor(0xFF999999);
		}
		return this;
	}
	public TextView getResultLabelView() {
		return mSubLabel;
	}
	public SearchRecordItemView setRightIcon(int resId) {
		if (resId > 0) {
			mRightIcon.setImageResource(resId);
		}
		return this;
	}
	/**
	 * Hiding uses INVISIBLE rather than GONE, so the icon keeps its space and the row does not
	 * shift; showResult and showTipIcon behave the same way.
	 */
	public SearchRecordItemView showIcon(boolean show) {
		if (show) {
			mRightIcon.setVisibility(View.VISIBLE);
		} else {
			mRightIcon.setVisibility(View.INVISIBLE);
		}
		return this;
	}
	public SearchRecordItemView showResult(boolean show) {
		if (show) {
			mSubLabel.setVisibility(View.VISIBLE);
		} else {
			mSubLabel.setVisibility(View.INVISIBLE);
		}
		return this;
	}
	public SearchRecordItemView showTipIcon(boolean show) {
		if (show) {
			mDotTip.setVisibility(View.VISIBLE);
		} else {
			mDotTip.setVisibility(View.INVISIBLE);
		}
		return this;
	}
	public SearchRecordItemView setTipIcon(int resId) {
		if (resId > 0) {
			mDotTip.setBackgroundResource(resId);
		}
		return this;
	}
	
	@Override
	public void onClick(View v) {
		// Without a listener, clicks are ignored. The argument is always this item view, not the
		// child that was tapped.
		if (null != mOnItemViewClickListener) {
			mOnItemViewClickListener.onItemClick(this);
		}
	}
	
	public void setOnItemViewClickListener(OnItemViewClickListener listener) {
		mOnItemViewClickListener = listener;
	}
	
	public interface OnItemViewClickListener {
		public void onItemClick(View view);
	}
	
	public static class ItemMode {
		public static final int TYPE_TEXT = 0;
		public static final int TYPE_ICON = 1;
		public static final int TYPE_RESULT = 2;
		public static final int TYPE_TIP = 3;
	}
	
	public static class ItemData {
		public int type;
		public String title;
		public String subtitle;
		public int badgeCount;
		public ItemData(int type, String title, String subtitle, int badgeCount) {
			this.type = type;
			this.title = title;
			this.subtitle = subtitle;
			this.badgeCount = badgeCount;
		}
	}
	
}
