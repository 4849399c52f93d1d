/*
 * Shows a horizontal row of round avatar images for the users who follow a given user or post. A
 * caller passes either a user through setData or a post through setPost. Each stores the source
 * and the item size, then requests the first page of followers through a callback object that is
 * given this view. notifyDataSetChanged rebuilds the row from mFollowedUsers, adding one
 * RoundedImageView per user and leaving image loading to a background task.
 */
package com.drarario.daily.ui.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drarario.daily.R;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.User;
import com.drarario.daily.api.model.Users;
import com.drarario.daily.dialog.DisplayUtils;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.image.display.DisplayOptions;
import com.drarario.daily.logic.task.BackgroundRunner;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.view.image.RoundedImageView;

/**
 * 关注者列表(头像列表)
 */
public class UserAvatarsView extends RelativeLayout {
	
	/** 数据结构来自用户 */
	public final static int FROM_USER = 1;
	/** 数据结构来自帖子 */
	public final static int FROM_POST = 2;
	
	/**
	 * Set from the first argument of setData or setPost; expected to be FROM_USER or FROM_POST.
	 */
	int mFrom;
	
	private Context mContext;
	
	private User mUser;
	
	private Post mPost;
	
	private LinearLayout mOperateItemBarBox;;
	
	/**
	 * Package-visible list that notifyDataSetChanged renders; it starts empty, so the row shows
	 * nothing until it is filled.
	 */
	Users mFollowedUsers = new Users();
	
	/**
	 * Both the loading and the failure states use the default avatar drawable.
	 */
	private DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder().loadingImage(R.drawable.avatar_default_76)
			.failImage(R.drawable.avatar_default_76).build();
	
	/**
	 * Width and height of each avatar in pixels; stays 100 until setData or setPost replaces it.
	 */
	private int mItenWH = 100;
	
	public UserAvatarsView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public UserAvatarsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	public UserAvatarsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}
	
	/**
	 * A null user is ignored completely, so the previous source, size and row remain.
	 */
	public void setData(int from, User user, int itenWH) {
		if (user != null) {
			mFrom = from;
			mItenWH = itenWH;
			mUser = user;
			
			loadUserFollowUsers();
		}
	}
	
	public void setPost(int from, Post post, int itenWH) {
		if (post != null) {
			mFrom = from;
			mItenWH = itenWH;
			mPost = post;
			
			loadPostFollowUsers();
		}
	}
	
	/**
	 * Called from every constructor after mContext is assigned, because inflation reads it;
	 * images_root is the container that receives the avatars.
	 */
	protected void initView() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View root = inflater.inflate(R.layout.view_user_avatar_list, this, true);
		mOperateItemBarBox = (LinearLayout) root.findViewById(R.id.images_root);
	}
	
	final void notifyDataSetChanged() {
		// Clearing first means repeated calls rebuild the row instead of appending duplicates.
		mOperateItemBarBox.removeAllViews();
		for (User rec : mFollowedUsers) {
			createAvatarItem(rec);
		}
	}
	
	private void createAvatarItem(User user) {
		RoundedImageView avatarItem = new RoundedImageView(mContext);
		LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		childParams.gravity = Gravity.CENTER_VERTICAL;
		// A 10 dp gap converted to pixels, for example 20 px at density 2.0.
		int leftMargin = (int) (DisplayUtils.getDensity(mContext) * 10.0F);
		childParams.leftMargin = leftMargin;
		childParams.width = mItenWH;
		childParams.height = mItenWH;
		
		avatarItem.setTag(user);
		avatarItem.setOnClickListener(new UserAvatarClickListener(this,user));
		
		// INVISIBLE still takes up space, so a user with a negative id keeps an empty slot in the
		// row but cannot be clicked.
		if (user.id < 0) {
			avatarItem.setVisibility(View.INVISIBLE);
			avatarItem.setOnClickListener(null);
		}
		Logger.debug("avatar", user.id + ", " + user.avatar);
		// The image is loaded off the UI thread; the task receives this view, the user and the
		// target image.
		BackgroundRunner.execute(new AvatarLoadTask(this,user, avatarItem));

		mOperateItemBarBox.addView(avatarItem, childParams);
	}
	
	/*---------------------------------------------------------------------+
	 |	ACTIONS		 					|
	 +---------------------------------------------------------------------*/
	private void loadUserFollowUsers() {
		if (mUser != null) {
			String sessionToken = UserManager.getInstance().getSessionToken();
			// Requests page 1 with 20 users per page and sends the current session token.
			ApiClient.getUserFollowUsers(sessionToken, mUser.id, 1, 20, new FollowedUsersCallback(this));
		}
	}
	
	private void loadPostFollowUsers() {
		if (mPost != null) {
			// The post path sends no session token and uses a different callback class from the
			// user path.
			ApiClient.getPostFollowUsers(mPost.id, 1, 20, new FollowedUsersFillCallback(this));
		}
	}
	
}
