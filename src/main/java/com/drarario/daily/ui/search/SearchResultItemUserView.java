/*
 * A search-result row for one user. Each constructor inflates the row's layout into this view, and
 * setData fills the name and loads the avatar through ImageLoader2. Clicks on the row, the name or
 * the result label reach one optional listener as a click on the whole view. Setters return the
 * view, so calls can be chained. Hidden icons and labels use INVISIBLE and keep their space.
 */
package com.drarario.daily.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.api.model.User;
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.logic.image.display.DisplayOptions;

public class SearchResultItemUserView extends RelativeLayout implements View.OnClickListener {
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private View mMainLayout = null;
	private ImageView mRightIcon = null;
	private ImageView mDotTip = null;
	private ImageView mAvatar = null;
	private TextView mMainLabel = null;
	private TextView mSubLabel = null;
	/**
	 * One config object is reused for every avatar load, so each setData overwrites the url,
	 * target view and options before calling display.
	 */
	private ImageLoader2.DisplayConfig mDisplayConfig = new ImageLoader2.DisplayConfig();

	public static class ItemStyle {
		public static final int STYLE_ONE = 0;
		public static final int STYLE_TWO = 1;
		public static final int STYLE_THREE = 2;
		public static final int STYLE_FOUR = 3;
	}

	/**
	 * Plain holder of a row's type, title, subtitle and count, set through the constructor and
	 * readable directly.
	 */
	public static class ItemData {
		public int type;
		public String title;
		public String subtitle;
		public int count;

		public ItemData(int type, String title, String subtitle, int count) {
			this.type = type;
			this.title = title;
			this.subtitle = subtitle;
			this.count = count;
		}

	}

	/**
	 * Every constructor stores the context before initView, which needs it to get the inflater.
	 * The child views therefore exist before any setter runs.
	 */
	public SearchResultItemUserView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public SearchResultItemUserView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public SearchResultItemUserView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	private void initView() {
		mInflater = LayoutInflater.from(mContext);
		// Passing this with true attaches the layout as a child of this view, and inflate then
		// returns this view, so the lookups search this row.
		View view = mInflater.inflate(R.layout.view_item_search_result_user, this, true);

		mMainLayout = (View) view.findViewById(R.id.itemLayout);
		// The row container, main label and result label all send clicks to onClick. The tip dot,
		// right icon and avatar get no listener of their own.
		mMainLayout.setOnClickListener(this);

		mMainLabel = (TextView) view.findViewById(R.id.itemFunction);
		mMainLabel.setOnClickListener(this);

		mDotTip = (ImageView) view.findViewById(R.id.itemNewTipIcon);

		mSubLabel = (TextView) view.findViewById(R.id.itemResult);
		mSubLabel.setOnClickListener(this);

		mRightIcon = (ImageView) view.findViewById(R.id.itemIcon);
		
		mAvatar = (ImageView) view.findViewById(R.id.avatar);
	}

	private User mUser;
	/**
	 * The placeholder and the error image are the same default avatar, so a user with no avatar
	 * url or a failed load shows it.
	 */
	private DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder()
		.placeholder(R.drawable.avatar_default_50).errorImage(R.drawable.avatar_default_50).build();
	
	public void setData(User user) {
		// A null user leaves the previous mUser, name and avatar in place.
		if (user != null) {
			mUser = user;
			setMainLabel(user.displayName);
			
			mDisplayConfig.type = 1;
			mDisplayConfig.url = user.avatar;
			mDisplayConfig.imageView = mAvatar;
			mDisplayConfig.options = options;
			ImageLoader2.display(getContext(), mDisplayConfig);
		}
	}

	public SearchResultItemUserView setMainBackground(int bgRes) {
		// Only positive resource ids are applied; 0 keeps the current background. The icon setters
		// below follow the same rule.
		if (bgRes > 0) {
			mMainLayout.setBackgroundResource(bgRes);
		}
		return this;
	}

	public SearchResultItemUserView setMainLabel(String mainRes) {
		mMainLabel.setText(mainRes);
		return this;
	}

	public TextView getMainLabelView() {
		return mMainLabel;
	}

	public SearchResultItemUserView setLabelColor(int colorRes) {
		// The value goes straight to setTextColor as a color. By contrast, setResultLabel resolves
		// a resource id first.
		mMainLabel.setTextColor(colorRes);
		return this;
	}

	public SearchResultItemUserView setResultLabel(String result, int bgRes) {
		mSubLabel.setText(result);
		// Setting result text always makes the label visible, even after showResult(false).
		mSubLabel.setVisibility(View.VISIBLE);
		// A positive id is read as a color resource for the text; 0 keeps the current color.
		if (bgRes > 0) {
			mSubLabel.setTextColor(getResources().getColor(bgRes));
		}
		return this;
	}

	public TextView getResultLabelView() {
		return mSubLabel;
	}

	public SearchResultItemUserView setRightIcon(int iconRes) {
		if (iconRes > 0) {
			mRightIcon.setImageResource(iconRes);
		}
		return this;
	}

	/**
	 * Hiding uses INVISIBLE rather than GONE, so the row layout does not shift.
	 */
	public SearchResultItemUserView showIcon(boolean visible) {
		if (visible) {
			mRightIcon.setVisibility(View.VISIBLE);
		} else {
			mRightIcon.setVisibility(View.INVISIBLE);
		}
		return this;
	}

	public SearchResultItemUserView showResult(boolean visible) {
		if (visible) {
			mSubLabel.setVisibility(View.VISIBLE);
		} else {
			mSubLabel.setVisibility(View.INVISIBLE);
		}
		return this;
	}

	public SearchResultItemUserView showTipIcon(boolean visible) {
		if (visible) {
			mDotTip.setVisibility(View.VISIBLE);
		} else {
			mDotTip.setVisibility(View.INVISIBLE);
		}
		return this;
	}

	public SearchResultItemUserView setTipIcon(int tipRes) {
		if (tipRes > 0) {
			mDotTip.setBackgroundResource(tipRes);
		}
		return this;
	}

	public interface OnItemViewClickListener {
		public void onItemClick(View itemView);
	}

	@Override
	public void onClick(View v) {
		// The listener receives this row, not the child that was tapped, so clicks on the row, the
		// name and the label all look alike. With no listener set, the click is ignored.
		if(mOnItemViewClickListener != null){
			mOnItemViewClickListener.onItemClick(this);
		}
	}

	private OnItemViewClickListener mOnItemViewClickListener;
	
	public void setOnItemViewClickListener(OnItemViewClickListener l) {
		this.mOnItemViewClickListener = l;
	}

}
