/*
 * Renders a profile header for the User passed to setData: name, avatar, fan count, registration
 * value and a follow toggle. initView runs from each constructor, inflates the layout and attaches
 * click listeners that receive this view. setData fills the views. For the signed-in user it hides
 * the follow toggle and shows the message entrance instead. The stored user and operator listener
 * are package-visible fields.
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
import com.drarario.daily.api.model.User;
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.logic.image.display.DisplayOptions;
import com.drarario.daily.logic.user.UserManager;

public class UserHeaderView extends RelativeLayout {
	
	/**
	 * Callback that receives the uid of the user being operated on; registered through
	 * setOnUserOperatorListener.
	 */
	public interface UserOperatorListener{
		abstract public void onUserOperate(long uid);
	}

	private Context mContext;
	private TextView userNameTextView;
	private ImageView coverImageView;
	/**
	 * One config object is reused, and each setData overwrites its fields before calling display.
	 */
	private ImageLoader2.DisplayConfig mDisplayConfig = new ImageLoader2.DisplayConfig();
	private TextView fansTextView;
	private TextView joinDoneTextView;
	private TextView followTextView;
	private ImageView userMsgImageView;
	private DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder().loadingImage(R.drawable.avatar_default_170)
			.failImage(R.drawable.avatar_default_170).build();
	User mUser;
	UserOperatorListener mOnUserOperatorListener;

	public UserHeaderView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public UserHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public UserHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	public void setData(User user) {
		// A null user is ignored, so the header keeps whatever it showed before.
		if (user != null) {
			mUser = user;
			userNameTextView.setText(mUser.displayName);
			String fansCntFmt = getResources().getString(R.string.s_user_fans_count);
			// The fan count is passed as a String, so the format resource must use a string
			// placeholder.
			String fansCnt = String.format(fansCntFmt, user.fansCnt + "");
			fansTextView.setText(fansCnt);
			String joinDoneCntFmt = getResources().getString(R.string.s_user_join_done);
			String joinDoneCnt = String.format(joinDoneCntFmt, user.registered + "");
			joinDoneTextView.setText(joinDoneCnt);
			// The text and the selected state both come from isFollowed, so they always agree
			// after setData.
			if (mUser.isFollowed()) {
				followTextView.setText(getResources().getString(R.string.s_followed));
			} else {
				followTextView.setText(getResources().getString(R.string.s_unfollow));
			}
			followTextView.setSelected(mUser.isFollowed());

			// The loader config is filled with type 1, the avatar URL, the target view and the
			// default-avatar options before display is called.
			mDisplayConfig.type = 1;
			mDisplayConfig.url = mUser.avatar;
			mDisplayConfig.imageView = coverImageView;
			mDisplayConfig.options = options;
			ImageLoader2.display(getContext(), mDisplayConfig);

			boolean isCurrentUser = UserManager.getInstance().isCurrentUser(user.id);
			// INVISIBLE keeps the follow button's space on the user's own header, while the
			// message entrance uses GONE and takes no space on other users' headers.
			followTextView.setVisibility(isCurrentUser ? View.INVISIBLE : View.VISIBLE);
			userMsgImageView.setVisibility(isCurrentUser ? View.VISIBLE : View.GONE);
		}
	}

	protected void initView() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View root = inflater.inflate(R.layout.view_user_header, this, true);
		coverImageView = ((ImageView) root.findViewById(R.id.avatar));
		userNameTextView = ((TextView) root.findViewById(R.id.user_name));
		
		userMsgImageView = ((ImageView) root.findViewById(R.id.user_message_entrance));
		// Each listener is given this view rather than a copy of the data.
		userMsgImageView.setOnClickListener(new UserHeaderEmptyClickListener(this));
		
		fansTextView = ((TextView) root.findViewById(R.id.fans_count));
		fansTextView.setOnClickListener(new UserInfoClickListener(this));
		joinDoneTextView = ((TextView) root.findViewById(R.id.join_done));
		followTextView = ((TextView) root.findViewById(R.id.follow));
		followTextView.setOnClickListener(new FollowClickListener(this));
	}
	
	public void setOnUserOperatorListener(UserOperatorListener listener) {
		mOnUserOperatorListener = listener;
	}
	
}
