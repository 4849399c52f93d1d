/*
 * Builds a header that shows how many users and topics a given user follows, with a row of avatars
 * and a right-hand icon. Construction inflates the layout and looks up the child views. setData
 * then fills the two count labels and the avatar row from a User, and picks different string
 * resources depending on whether that user is the signed-in one. Chainable setters adjust label
 * colour, icon image and visibility afterwards. A nested BaseAdapter inflates image rows and loads
 * each one through AvatarImageLoader.
 */
package com.drarario.daily.ui.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.api.model.Objects;
import com.drarario.daily.api.model.User;
import com.drarario.daily.api.model.Users;
import com.drarario.daily.dialog.DisplayUtils;
import com.drarario.daily.logic.image.display.AvatarImageLoader;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.home.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserTabFollowedHeaderView extends RelativeLayout {
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private TextView mFollowedUserCntLabel;
	private TextView mFollowedTopicCntLabel;
	private ImageView mRightIcon;
	private UserAvatarsView mAvatarsView;
	private Users mFollowedUsers = new Users();

	private OnItemViewClickListener mOnItemViewClickListener;

	public UserTabFollowedHeaderView(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	public UserTabFollowedHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	public UserTabFollowedHeaderView(Context context, AttributeSet attrs, int defStyle) {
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
		// Inflating with attachToRoot true makes this RelativeLayout the parent, so the returned
		// view is this object and the lookups below search its children. All three constructors
		// route here, so the label, avatar and icon fields are set once construction ends.
		View view = mInflater.inflate(R.layout.view_user_tab_followed_header, this, true);
		mFollowedUserCntLabel = (TextView) view.findViewById(R.id.follow_user_cnt);
		mFollowedTopicCntLabel = (TextView) view.findViewById(R.id.follow_topic_cnt);
		mAvatarsView = (UserAvatarsView) view.findViewById(R.id.avatars_view);
		mRightIcon = (ImageView) view.findViewById(R.id.itemIcon);
		mRightIcon.setOnClickListener(new FollowedHeaderClickListener(this));
	}

	/**
	 * Last user passed to setData. A null argument leaves this value and the labels unchanged.
	 */
	User mUser;

	public void setData(User data) {
		if (data == null) {
			return;
		}
		mUser = data;
		// The signed-in user gets one wording and anyone else gets the _on variant, for both the
		// user label and the topic label.
		boolean isCurrentUser = UserManager.getInstance().isCurrentUser(data.id);
		String mFollowUserStr = getResources().getString(R.string.s_follow_header_user_tab);
		if (!isCurrentUser) {
			mFollowUserStr = getResources().getString(R.string.s_follow_header_user_tab_on);
		}
		// Negative counts are shown as zero, e.g. followUserCnt -1 becomes "0". The count is
		// passed as a String, so the resource's placeholder must accept text; a %d placeholder
		// would make String.format throw IllegalFormatConversionException.
		int userFollowCount = data.followUserCnt < 0 ? 0 : data.followUserCnt;
		mFollowUserStr = String.format(mFollowUserStr, userFollowCount + "");
		mFollowedUserCntLabel.setText(mFollowUserStr);

		String mFollowTopicStr = getResources().getString(R.string.s_follow_header_topic_tab);
		if (!isCurrentUser) {
			mFollowTopicStr = getResources().getString(R.string.s_follow_header_topic_tab_on);
		}
		int topicFollowCount = data.followTagCnt < 0 ? 0 : data.followTagCnt;
		mFollowTopicStr = String.format(mFollowTopicStr, topicFollowCount + "");
		mFollowedTopicCntLabel.setText(mFollowTopicStr);

		// Converts 40 dp to pixels and truncates: density 2.0 gives 80, and density 1.33 gives
		// 53.2, which becomes 53.
		int avatarHW = (int) (DisplayUtils.getDensity(mContext) * 40f);
		mAvatarsView.setData(1, mUser, avatarHW);
	}

	/**
	 * Despite the parameter name, the value goes to setTextColor, so it must be an ARGB colour and
	 * not a resource id. Only the followed-user label is recoloured.
	 */
	public UserTabFollowedHeaderView setLabelColor(int drawable) {
		this.mFollowedUserCntLabel.setTextColor(drawable);
		return this;
	}

	/**
	 * Only positive resource ids are applied. A value of 0 or less keeps the current image and
	 * still returns this for chaining.
	 */
	public UserTabFollowedHeaderView setRightIcon(int drawable) {
		if (drawable > 0) {
			this.mRightIcon.setImageResource(drawable);
		}
		return this;
	}

	/**
	 * INVISIBLE rather than GONE keeps the icon's space, so the labels do not shift when it is
	 * hidden.
	 */
	public UserTabFollowedHeaderView showIcon(boolean visible) {
		if (visible) {
			mRightIcon.setVisibility(View.VISIBLE);
		} else {
			mRightIcon.setVisibility(View.INVISIBLE);
		}
		return this;
	}

	/**
	 * Toggles only the followed-topic label. Like showIcon, it hides with INVISIBLE, so the layout
	 * keeps its size.
	 */
	public UserTabFollowedHeaderView showResult(boolean visible) {
		if (visible) {
			mFollowedTopicCntLabel.setVisibility(View.VISIBLE);
		} else {
			mFollowedTopicCntLabel.setVisibility(View.INVISIBLE);
		}
		return this;
	}

	public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
		this.mOnItemViewClickListener = onItemViewClickListener;
	}

	/**
	 * Integer codes 0 to 3 for the followed-list categories.
	 */
	public static class FollowedTabType {
		public static final int USER = 0;
		public static final int TOPIC = 1;
		public static final int POST = 2;
		public static final int OTHER = 3;
	}

	/**
	 * Plain value holder. The constructor copies its four arguments into public fields without any
	 * checks.
	 */
	public static class FollowedItemData {
		public int tabIndex;
		public String title;
		public String subtitle;
		public int count;

		public FollowedItemData(int _tabIndex, String _title, String _subtitle, int _count) {
			tabIndex = _tabIndex;
			title = _title;
			subtitle = _subtitle;
			count = _count;
		}
	}

	public static interface OnItemViewClickListener {
		public void onItemClick(View view);
	}

	/**
	 * A non-static inner class, so getView can call the enclosing view's getResources.
	 */
	private class FollowedUserAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;

		private Context context = null;

		// 定义DisplayImageOptions对象
		private DisplayImageOptions displayOptions = null;

		protected ImageLoader imageLoader = ImageLoader.getInstance();

		private Objects users = null;

		public FollowedUserAdapter(Context context) {
			this.context = context;

			inflater = LayoutInflater.from(this.context);
			displayOptions = DisplayOptionsFactory.create();
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so no rows are requested before setUsers is called.
			return users == null ? 0 : users.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null for a null or empty list. Otherwise the position is handed straight to
			// the list, and the list's own bounds apply.
			return (users == null || users.size() == 0) ? null : users.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// View-holder pattern: a new row is inflated and its ImageView is cached in the tag,
			// and recycled rows reuse the cached holder and skip findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// Inflating with a null root means the row layout's own layout_ attributes are
				// ignored.
				convertView = LayoutInflater.from(context).inflate(R.layout.view_image_item, null);
				viewHolder.avatar = (ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			convertView.setBackgroundColor(getResources().getColor(R.color.transparent));
			String url = "http://images.example/editor/1441792630phpzfeAke";
			AvatarImageLoader.display(url, viewHolder.avatar);
			return convertView;
		}

		private class ViewHolder {
			public ImageView avatar;
		}

		/**
		 * Only replaces the list reference. This setter does not call notifyDataSetChanged, so
		 * callers must call it themselves.
		 */
		public void setUsers(Objects _users) {
			this.users = _users;
		}
	}
}
