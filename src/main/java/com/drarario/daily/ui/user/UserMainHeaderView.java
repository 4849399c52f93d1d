/*
 * Renders the current user's header: avatar, name, a level and stats line, and a 0–100 progress
 * bar with level-up and experience images. setData fills the texts from the given user and from
 * UserManager counters. It then compares the follower count with the one stored on the last call
 * to decide whether a level up happened. refreshProgress posts one of three message codes to a
 * UiHandler, whose callback object holds this view and drives the bar and animations. Taps on the
 * avatar or name forward the stored user to the registered UserOperatorListener.
 */
package com.drarario.daily.ui.user;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.api.model.User;
import com.drarario.daily.AppConfig;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.handler.UiHandler;
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.logic.image.display.DisplayOptions;
import com.drarario.daily.logic.user.UserManager;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class UserMainHeaderView extends RelativeLayout implements View.OnClickListener {
	static final String TAG = UserMainHeaderView.class.getSimpleName();

	/**
	 * Message codes posted to mWeakHandler, one per progress action: reset, add, level-up.
	 */
	private static final int MSG_P_RESET = 0;
	private static final int MSG_P_ADD = 1;
	private static final int MSG_P_LEVEL_UP = 2; // 升级

	/**
	 * Follower count seen on the last setData with a user; -1 means no baseline, so no level up
	 * can be detected.
	 */
	private int mCurrentUserLevel = -1;

	private ImageView mUserAvatar;
	private TextView mUserName; // 昵称
	private TextView mUserLoginType; // 登录方式
	private TextView mUserLevel; // 用户等级
	private TextView mUserExp; // 用户经验
	ProgressBar mProgressBar;
	private ImageView mProgressLighing;
	private ImageView mProgressLevelUp;
	private ImageView mProgressLevelUpAnim;

	private AnimationDrawable mLevelUpAnimDrawable;

	/**
	 * Every constructor calls initView, so the layout is inflated however the view is created.
	 */
	public UserMainHeaderView(Context context) {
		super(context);
		initView();
	}

	public UserMainHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public UserMainHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private User mUser;

	/**
	 * One config object is reused and overwritten by every setData call.
	 */
	private ImageLoader2.DisplayConfig mDisplayConfig = new ImageLoader2.DisplayConfig();

	private DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder().showImageOnLoading(R.drawable.avatar_default_170)
			.showImageOnFail(R.drawable.avatar_default_170).build();

	public void setData(User user) {
		// Defaults for a null user: an empty avatar URL and the login-tip text as the name.
		String avatar = "";
		String name = getResources().getString(R.string.s_login_tip);
		if (null != user) {
			mUser = user;
			avatar = user.avatar;
			name = user.displayName;
		} else {
			mUser = null;
		}

		mUserName.setText(name);

		mDisplayConfig.displayType = 1;
		mDisplayConfig.url = avatar;
		mDisplayConfig.imageView = mUserAvatar;
		mDisplayConfig.options = options;
		ImageLoader2.display(getContext(), mDisplayConfig);

		UserManager userMgr = UserManager.getInstance();
		String levelTemplate = getResources().getString(R.string.s_user_main_level);
		// The level text and the level-up check use the follower count from UserManager, not a
		// value from the passed user.
		mUserLevel.setText(String.format(levelTemplate, userMgr.getFollowerCount() + ""));
		mUserExp.setText(userMgr.getFollowStats());

		// This must run before mCurrentUserLevel is updated below; for example, a stored 5 and a
		// current 6 give true, and a stored -1 always gives false.
		boolean isLevelUp = isLevelUp(userMgr.getFollowerCount());
		this.refreshProgress(isLevelUp);

		if (null != mUser) {
			mCurrentUserLevel = userMgr.getFollowerCount();
		} else {
			mCurrentUserLevel = -1;
		}
	}

	/**
	 * Start and target values for the progress handler; intervalDuration is the delay, in
	 * milliseconds, before each message is sent.
	 */
	int p_curr_progress;
	int toProgress;
	int intervalDuration = 8;

	private void refreshProgress(boolean isLevelUp) {
		UserManager userMgr = UserManager.getInstance();
		if (!userMgr.isLoggedIn()) {
			// When logged out, the bar is sent a reset instead of a new target.
			mWeakHandler.sendMessageDelayed(MSG_P_RESET, intervalDuration);
		} else { // 进度条 progress-to
			p_curr_progress = mProgressBar.getProgress();
			// The cast to float makes this a floating division; for example, 30 posts and 120
			// following give 0.25 × 100 = 25.
			toProgress = (int) (((float) userMgr.getPostCount()) / userMgr.getFollowingCount() * 100);
			Logger.debug(TAG, "升级刷新: " + isLevelUp);
			if (isLevelUp) { // 升级
				mWeakHandler.sendMessageDelayed(MSG_P_LEVEL_UP, intervalDuration);
			} else {
				mWeakHandler.sendMessageDelayed(MSG_P_ADD, intervalDuration);
			}
		}
	}

	private boolean isLevelUp(int currLevel) {
		if (null != mUser && -1 != mCurrentUserLevel && currLevel > mCurrentUserLevel) {
			return true;
		}
		return false;
	}

	public void startLevelUpAnimation() {
		if (null != mProgressLevelUp) {
			AnimatorSet animatorSet = new AnimatorSet();
			// The X animation runs from 0 to 0, so the image only rises 60 px while its alpha
			// drops to 0.4.
			Animator animX = ObjectAnimator.ofFloat(mProgressLevelUp, "translationX", 0f, 0f);
			Animator animY = ObjectAnimator.ofFloat(mProgressLevelUp, "translationY", 0f, -60f);
			Animator animAlpha = ObjectAnimator.ofFloat(mProgressLevelUp, "alpha", 1f, 0.7f, 0.4f);

			animatorSet.playTogether(animX, animY, animAlpha);
			// The end of the rise is handled by LevelUpAnimatorListener, which holds this view.
			animatorSet.addListener(new LevelUpAnimatorListener(this));

			animatorSet.setDuration(1000L).start();
			animatorSet.start();
		}
	}

	public void startExpGetAnimation() {
		if (null != mProgressLevelUpAnim) {
			AnimatorSet animatorSet = new AnimatorSet();
			Animator[] animArray = new Animator[1];
			// Alpha stays at 1, so the set serves only as a 600 ms span whose events go to
			// ExpGetAnimatorListener.
			animArray[0] = ObjectAnimator.ofFloat(mProgressLevelUpAnim, "alpha", 1f, 1f);

			animatorSet.playTogether(animArray);
			animatorSet.addListener(new ExpGetAnimatorListener(this));

			animatorSet.setDuration(600L).start();
			animatorSet.start();
		}
	}

	public static interface UserOperatorListener {

		void onUserOperate(User user);

	}

	private UserOperatorListener mOnUserOperatorListener;

	@Override
	public void onClick(View view) {
		if (null != mOnUserOperatorListener) {
			// The listener receives null when the header was last filled without a user.
			mOnUserOperatorListener.onUserOperate(mUser);
		}

		// This path is taken only when both debug and test flags are on, and it plays all header
		// effects on tap.
		if (AppConfig.DEBUG && AppConfig.TEST_ENABLED) {
			startLevelUpAnimation();
			showExpGet(true);
			startExpGetAnimation();
		}
	}

	/**
	 * Visibility and the frame animation are switched together, so a hidden image never keeps
	 * animating.
	 */
	final void showExpGet(boolean isShow) {
		if (mProgressLevelUpAnim != null) {
			mProgressLevelUpAnim.setVisibility(isShow ? VISIBLE : GONE);
		}
		if (null != mLevelUpAnimDrawable) {
			if (isShow) {
				mLevelUpAnimDrawable.start();
			} else {
				mLevelUpAnimDrawable.stop();
			}
		}
	}

	final void showProgressLevelUp(boolean isShow) {
		if (mProgressLevelUp != null) {
			mProgressLevelUp.setVisibility(isShow ? VISIBLE : GONE);
		}
	}

	final void showProgressLighing(boolean isShow) {
		if (mProgressLighing != null) {
			mProgressLighing.setVisibility(isShow ? VISIBLE : GONE);
		}
	}

	protected void initView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_user_main_header, this, true);
		mUserAvatar = (ImageView) view.findViewById(R.id.user_avatar);
		mUserName = (TextView) view.findViewById(R.id.user_name);
		mUserLoginType = (TextView) view.findViewById(R.id.user_login_type);
		mUserLevel = (TextView) view.findViewById(R.id.user_lever);
		mUserExp = (TextView) view.findViewById(R.id.user_exp_range);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		// The maximum of 100 matches the percentage computed into toProgress.
		mProgressBar.setMax(100);
		mProgressBar.setProgress(0);

		mProgressLighing = (ImageView) view.findViewById(R.id.progressBarLighting);
		mProgressLevelUp = (ImageView) view.findViewById(R.id.progressBarLevelUp);
		mProgressLevelUpAnim = (ImageView) view.findViewById(R.id.exp_get_anim);

		showProgressLighing(false);
		showProgressLevelUp(false);
		showExpGet(false);

		// The layout must give exp_get_anim an AnimationDrawable, or this cast throws.
		mLevelUpAnimDrawable = (AnimationDrawable) mProgressLevelUpAnim.getDrawable();

		// Only the avatar and the name are clickable; both go through onClick.
		this.mUserAvatar.setOnClickListener(this);
		this.mUserName.setOnClickListener(this);
	}

	public void setOnUserOperatorListener(UserOperatorListener listener) {
		mOnUserOperatorListener = listener;
	}

	/**
	 * This is initialized before initView runs, since Java runs field initializers right after
	 * super() returns.
	 */
	UiHandler mWeakHandler = new UiHandler(new HeaderProgressHandlerCallback(this));
}
