/*
 * Renders one row of a followed-topics list: a cover image, a "# name" title, a sub label, a tip
 * dot and a right-hand icon. Construction inflates the layout and routes taps on the main area to
 * the optional item listener. setData fills the title and starts a cover load through
 * ImageLoader2, with a shared placeholder for loading and for failure. Chainable setters then
 * adjust text, colours, icons and visibility.
 */
package com.drarario.daily.ui.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.api.model.Topic;
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.logic.image.ImageLoader2.DisplayConfig;
import com.drarario.daily.logic.image.display.DisplayOptions;

public class UserTabFollowedItemView extends RelativeLayout implements View.OnClickListener {
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private View mMainLayout;
	private ImageView mDotTip;
	private TextView mMainLabel;
	private TextView mSubLabel;
	private ImageView mRightIcon;
	private ImageView avatarImageView;

	private OnItemClickListener mOnItemViewClickListener;
	/**
	 * A single DisplayConfig is reused and overwritten on every setData call rather than allocated
	 * per bind.
	 */
	private DisplayConfig mDisplayConfig = new DisplayConfig();
	/**
	 * The same drawable serves as the loading placeholder and the failure placeholder.
	 */
	private DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder().showImageOnLoading(R.drawable.cover_default_140)
			.showImageOnFail(R.drawable.cover_default_140).build();

	public UserTabFollowedItemView(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	public UserTabFollowedItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	public UserTabFollowedItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	private void initView() {
		mInflater = LayoutInflater.from(mContext);
		View view = mInflater.inflate(R.layout.view_item_user_followed, this, true);
		mMainLayout = view.findViewById(R.id.itemLayout);
		// Only the main area is clickable. onClick then reports the whole item view, not the child
		// that was tapped.
		mMainLayout.setOnClickListener(this);
		avatarImageView = (ImageView) view.findViewById(R.id.avatar);
		mMainLabel = (TextView) view.findViewById(R.id.itemFunction);
		mDotTip = (ImageView) view.findViewById(R.id.itemNewTipIcon);
		mSubLabel = (TextView) view.findViewById(R.id.itemResult);
		mRightIcon = (ImageView) view.findViewById(R.id.itemIcon);
	}

	private Topic mTopic;

	/**
	 * A null topic is ignored, so the previous title and image stay in place. A null name still
	 * concatenates, giving "# null".
	 */
	public void setData(Topic data) {
		if (data == null) {
			return;
		}
		mTopic = data;
		mMainLabel.setText("# " + data.name);

		// ImageLoader领衔加载图片
		mDisplayConfig.type = 1;
		// All four config fields are written before displayImage reads them, so a stale value from
		// the previous bind is never used.
		mDisplayConfig.url = data.cover;
		mDisplayConfig.imageView = avatarImageView;
		mDisplayConfig.options = options;
		ImageLoader2.displayImage(getContext(), mDisplayConfig);

	}

	/**
	 * Integer codes 0 to 3, with the same values as FollowedTabType in the header view.
	 */
	public static class ItemKind {
		public static final int TYPE_USER = 0;
		public static final int TYPE_TOPIC = 1;
		public static final int TYPE_POST = 2;
		public static final int TYPE_OTHER = 3;
	}

	/**
	 * Plain value holder, filled field by field from the constructor.
	 */
	public static class TopicItemData {
		public int type;
		public String name;
		public String cover;
		public int followCount;

		public TopicItemData(int _type, String _name, String _cover, int _followCount) {
			type = _type;
			name = _name;
			cover = _cover;
			followCount = _followCount;
		}
	}

	/**
	 * Ids of 0 or less are ignored, so callers can pass 0 to keep the layout's background.
	 */
	public UserTabFollowedItemView setMainBackground(int drawable) {
		if (drawable > 0) {
			mMainLayout.setBackgroundResource(drawable);
		}
		return this;
	}

	public UserTabFollowedItemView setMainLabel(String label) {
		this.mMainLabel.setText(label);
		return this;
	}

	public TextView getMainLabelView() {
		return this.mMainLabel;
	}

	/**
	 * The argument goes to setTextColor, so it is an ARGB colour and not a drawable id.
	 */
	public UserTabFollowedItemView setLabelColor(int drawable) {
		this.mMainLabel.setTextColor(drawable);
		return this;
	}

	/**
	 * Always makes the sub label visible. It is then coloured with color_main when highlighted, or
	 * with opaque grey 0xFF999999 otherwise.
	 */
	public UserTabFollowedItemView setResultLabel(String label, boolean highlight) {
		this.mSubLabel.setText(label);
		this.mSubLabel.setVisibility(View.VISIBLE);

		if (highlight) {
			this.mSubLabel.setTextColor(getResources().getColor(R.color.color_main));
		} else {
			this.mSubLabel.setTextColor(0xFF999999);
		}
		return this;
	}

	public TextView getResultLabelView() {
		return this.mSubLabel;
	}

	public UserTabFollowedItemView setRightIcon(int drawable) {
		if (drawable > 0) {
			this.mRightIcon.setImageResource(drawable);
		}
		return this;
	}

	/**
	 * INVISIBLE keeps the icon's space, so the labels do not move when it is hidden.
	 */
	public UserTabFollowedItemView showIcon(boolean visible) {
		if (visible) {
			mRightIcon.setVisibility(View.VISIBLE);
		} else {
			mRightIcon.setVisibility(View.INVISIBLE);
		}
		return this;
	}

	public UserTabFollowedItemView showResult(boolean visible) {
		if (visible) {
			mSubLabel.setVisibility(View.VISIBLE);
		} else {
			mSubLabel.setVisibility(View.INVISIBLE);
		}
		return this;
	}

	public UserTabFollowedItemView showTipIcon(boolean visible) {
		if (visible) {
			mDotTip.setVisibility(View.VISIBLE);
		} else {
			mDotTip.setVisibility(View.INVISIBLE);
		}
		return this;
	}

	/**
	 * Sets the tip dot's background, not its image source. Ids of 0 or less are ignored.
	 */
	public UserTabFollowedItemView setTipIcon(int drawable) {
		if (drawable > 0) {
			this.mDotTip.setBackgroundResource(drawable);
		}
		return this;
	}

	@Override
	public void onClick(View v) {
		// With no registered listener, a click does nothing.
		if (mOnItemViewClickListener != null) {
			mOnItemViewClickListener.onItemClick(this);
		}
	}

	public void setOnItemViewClickListener(OnItemClickListener onItemViewClickListener) {
		this.mOnItemViewClickListener = onItemViewClickListener;
	}

	public static interface OnItemClickListener {
		public void onItemClick(View view);
	}
}
