/*
 * Renders one user row with avatar, display name, fan and follow counts, and a follow toggle.
 * setData binds a User and keeps it in mUser, which the avatar and follow click listeners read
 * when tapped, so a recycled row always acts on the user it last displayed. A follow tap goes to
 * mOnUserOperatorListener, which the adapter sets, rather than being handled here.
 */
package com.drarario.daily.ui.follow;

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
import com.drarario.daily.logic.image.ImageLoader2.DisplayConfig;
import com.drarario.daily.logic.image.display.DisplayOptions;
import com.drarario.daily.logic.user.UserManager;

public class FollowUserItemView extends RelativeLayout {

	private Context mContext;
	User mUser;
	OnUserOperatorListener mOnUserOperatorListener;
	/**
	 * Reused for every setData call on this view, so each bind overwrites the previous url and
	 * target.
	 */
	private DisplayConfig mDisplayConfig = new DisplayConfig();

	private ImageView avatarImageView;
	private TextView userNameTextView;
	private TextView fansTextView;
	private TextView joinTimeTextView;
	private TextView followTextView;

	public FollowUserItemView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public FollowUserItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public FollowUserItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	public void setData(User user) {
		// A null user leaves the previous user and contents in place.
		if (user == null) {
			return;
		}

		mUser = user;

		userNameTextView.setText(user.displayName);
		String format = getResources().getString(R.string.s_user_fans_follow_label);
		// Both counts are turned into strings, so the format resource must take two string
		// placeholders, fans first and follows second.
		String fansFollowDesc = String.format(format, "" + user.fansCnt, "" + user.followCnt);
		fansTextView.setText(fansFollowDesc);

		if (user.isFollowed()) {
			followTextView.setText(getResources().getString(R.string.s_followed));
		} else {
			followTextView.setText(getResources().getString(R.string.s_unfollow));
		}
		// Selected state mirrors the follow flag so a state-based background can style the button.
		followTextView.setSelected(user.isFollowed());
		boolean isMe = user.id == UserManager.getInstance().getUserId();
		// The follow button is hidden when the row shows the logged-in user, matched by id.
		followTextView.setVisibility(isMe ? View.GONE : View.VISIBLE);

		mDisplayConfig.displayType = 1;
		mDisplayConfig.url = user.avatar;
		mDisplayConfig.imageView = avatarImageView;
		mDisplayConfig.options = options;
		ImageLoader2.display(getContext(), mDisplayConfig);
	}

	/**
	 * Built once per view; field initializers run before the constructor body, so it exists before
	 * initView or any setData.
	 */
	private DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder().setLoadingImage(R.drawable.avatar_default_170).setFailImage(
			R.drawable.avatar_default_170).build();

	protected void initView() {
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.view_follow_user_item, this, true);

		avatarImageView = (ImageView) convertView.findViewById(R.id.avatar);
		avatarImageView.setOnClickListener(new AvatarClickListener(this));
		userNameTextView = (TextView) convertView.findViewById(R.id.user_name);

		fansTextView = (TextView) convertView.findViewById(R.id.fans_count);
		joinTimeTextView = (TextView) convertView.findViewById(R.id.join_time);
		followTextView = (TextView) convertView.findViewById(R.id.follow);
		followTextView.setOnClickListener(new FollowButtonClickListener(this));

		// The fans line is hidden from the start; setData still fills its text.
		fansTextView.setVisibility(View.GONE);
	}

	public void setOnUserOperatorListener(OnUserOperatorListener listener) {
		mOnUserOperatorListener = listener;
	}

	public interface OnUserOperatorListener {
		public void onOperate(boolean isFollowed, long userId);
	}

}
