/*
 * Renders one user row for PostFollowUsersFragment with avatar, name, fan count and a follow
 * toggle. setData stores the User in mUser, which the row, avatar and follow click listeners read
 * at tap time, so a recycled row acts on the user it currently shows. Follow taps are passed to
 * mOnUserOperatorListener, which the adapter sets.
 */
package com.drarario.daily.ui.follow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.api.model.User;
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.logic.image.ImageLoader2.DisplayConfig;
import com.drarario.daily.logic.image.display.DisplayOptions;

public class PostFollowUserItemView extends RelativeLayout {

	private Context mContext;
	User mUser;
	OnUserOperatorListener mOnUserOperatorListener;
	/**
	 * Shared across binds of this view; each setData overwrites its url and target view.
	 */
	private DisplayConfig mDisplayConfig = new DisplayConfig();

	private ImageView avatarImageView;
	private TextView userNameTextView;
	private TextView fansTextView;
	private TextView joinTimeTextView;
	private TextView followTextView;

	private LinearLayout mOperateItemBarBox;

	public PostFollowUserItemView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public PostFollowUserItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public PostFollowUserItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	public void setData(User user) {
		// A null user leaves the previously bound user and its contents in place.
		if (user == null) {
			return;
		}

		mUser = user;

		userNameTextView.setText(user.displayName);
		String format = getResources().getString(R.string.s_user_fans_count);
		// Only the fan count is shown, converted to a string for the format resource's single
		// placeholder.
		String fansFollowDesc = String.format(format, "" + user.fansCnt);
		fansTextView.setText(fansFollowDesc);
		// The follow button shows the current follow state, as in FollowUserItemView.
		followTextView.setText(getResources().getString(user.isFollowed() ? R.string.s_followed : R.string.s_unfollow));
		// Unlike FollowUserItemView, the follow button stays visible even for the logged-in user.
		followTextView.setSelected(user.isFollowed());

		mDisplayConfig.displayType = 1;
		mDisplayConfig.url = user.avatar;
		mDisplayConfig.imageView = avatarImageView;
		mDisplayConfig.options = options;
		ImageLoader2.display(getContext(), mDisplayConfig);
	}

	/**
	 * Built once per view, before initView runs, with the same default avatar for loading and
	 * failure.
	 */
	private DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder().setLoadingImage(R.drawable.avatar_default_170).setFailImage(
			R.drawable.avatar_default_170).build();

	protected void initView() {
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.view_post_follow_user_item, this, true);

		avatarImageView = (ImageView) convertView.findViewById(R.id.avatar);
		avatarImageView.setOnClickListener(new PostFollowUserAvatarClickListener(this));
		// The whole row opens the profile too; taps on the avatar go to the avatar's own listener.
		convertView.setOnClickListener(new PostFollowUserItemClickListener(this));

		userNameTextView = (TextView) convertView.findViewById(R.id.user_name);
		fansTextView = (TextView) convertView.findViewById(R.id.fans_count);
		joinTimeTextView = (TextView) convertView.findViewById(R.id.join_time);
		followTextView = (TextView) convertView.findViewById(R.id.follow);
		followTextView.setOnClickListener(new PostFollowUserFollowClickListener(this));
	}

	public void setOnUserOperatorListener(OnUserOperatorListener listener) {
		mOnUserOperatorListener = listener;
	}

	public interface OnUserOperatorListener {
		public void onOperate(boolean isFollowed, long userId);
	}

}
