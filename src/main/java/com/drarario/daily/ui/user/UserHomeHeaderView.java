/*
 * Builds the header box of a user's profile: name, follow button, avatar, a counts line, a
 * progress bar and an embedded tab bar, with a blurred copy of the avatar behind them. setData
 * fills every part from one User. It keeps that user so a click on the follow button can hand it
 * to the registered UserOperatorListener. The sharp avatar is loaded through ImageLoader. The
 * blurred background is made at once from the bitmap AvatarImageLoader returns, or from the
 * default avatar when that is null.
 */
package com.drarario.daily.ui.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.api.model.User;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.dialog.blur.BlurUtils;
import com.drarario.daily.logic.image.ImageLoader;
import com.drarario.daily.logic.image.display.AvatarImageLoader;
import com.drarario.daily.logic.image.display.DisplayOptions;
import com.drarario.daily.logic.user.UserManager;

public class UserHomeHeaderView extends RelativeLayout implements View.OnClickListener {

    /**
     * One display config is reused and overwritten on every setData call rather than created for
     * each load.
     */
    private ImageLoader.DisplayConfig mDisplayConfig = new ImageLoader.DisplayConfig();

    private DisplayOptions options;

    private View rootView;
    private ImageView mUserAvatarBlur;
    private ImageView mUserAvatar;
    private TextView mUserName;
    private TextView mUserLoginType;
    private TextView mUserFollow;
    private TextView mUserLevel;
    private TextView mUserExp;
    private ProgressBar mProgressBar;
    UserHomeTabBarView mUserHomeTabBar;

    private UserOperatorListener mOnUserOperatorListener;
    User mUser;

    public UserHomeHeaderView(Context context) {
        super(context);
        initView();
    }

    public UserHomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserHomeHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setData(User user) {
        String loginTip = getResources().getString(R.string.s_login_tip);
        mUser = user;
        String avatar = user.avatar;
        String displayName = user.displayName;
        mUserName.setText(displayName);
        // The label and the selected state both follow isFollowed, so the button's look and text
        // stay in step.
        if (user.isFollowed()) {
            mUserFollow.setText(getResources().getString(R.string.s_followed));
        } else {
            mUserFollow.setText(getResources().getString(R.string.s_unfollow));
        }
        mUserFollow.setSelected(user.isFollowed());

        boolean isCurrentUser = UserManager.getInstance().isCurrentUser(user.id);
        int follow = View.VISIBLE;
        // INVISIBLE rather than GONE: on one's own profile the hidden button still takes its
        // space, so the layout does not shift.
        if (isCurrentUser) {
            follow = View.INVISIBLE;
        }
        mUserFollow.setVisibility(follow);

        mDisplayConfig.type = 1;
        mDisplayConfig.url = avatar;
        mDisplayConfig.target = mUserAvatar;
        mDisplayConfig.options = options;
        // The request carries the options from initView, so the default avatar shows while loading
        // and on failure.
        ImageLoader.display(getContext(), mDisplayConfig);
        
        String levelString = getResources().getString(R.string.s_user_main_level);
        // The level and progress values come from the counters of the user being shown.
        String level = user.fansCnt + "";
        // The fan count text fills the level format's placeholder.
        mUserLevel.setText(String.format(levelString, level));
        String levelProgressText = getResources().getString(R.string.s_user_fans_follow_label, user.fansCnt + "", user.followCnt + "");
        mUserExp.setText(levelProgressText);

        // The integer post count is widened to float before dividing, so the ratio keeps its
        // fraction: 3 posts over 4 follows gives 0.75.
        float leveProgress = Float.valueOf(user.postCnt) / user.followCnt;

        mProgressBar.setMax(100);
        // The ratio is scaled to the 0–100 range and truncated: 0.75 becomes 75, and 0.333 becomes
        // 33.
        mProgressBar.setProgress((int) (leveProgress * 100));

        mUserHomeTabBar.setData(mUser);

        // The background is built from the bitmap AvatarImageLoader returns for the avatar url,
        // separately from the image load above.
        setImage(AvatarImageLoader.getAvatarBitmap(avatar));
    }

    private void setImage(Bitmap bitmap) {
        Bitmap avatarBitmap = bitmap;
        // A null bitmap falls back to the bundled default avatar, so the blur always has a source.
        if(bitmap == null) {
            BitmapDrawable drawableDefaultAvatar = (BitmapDrawable) getResources().getDrawable(R.drawable.avatar_default_170);
            avatarBitmap = drawableDefaultAvatar.getBitmap();
        }
        Bitmap bitmapAvatarBlur = blur(avatarBitmap, 2);
        mUserAvatarBlur.setImageBitmap(bitmapAvatarBlur);
    }

    private Bitmap blur(Bitmap bitmap, int scale) {
        long begin = System.currentTimeMillis();

        try {
            // Scale 2 halves each side, so 170×170 becomes 85×85; a side that would become 0, as
            // with a 1-pixel side, keeps its original length.
            int width = bitmap.getWidth() / scale;
            if (width <= 0) {
                width = bitmap.getWidth();
            }
            int height = bitmap.getHeight() / scale;
            if (height <= 0) {
                height = bitmap.getHeight();
            }
            // Filtering is off (false), so the downscale samples pixels without smoothing before
            // the blur is applied.
            Bitmap mutableBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
            int iteration = 5;

            mutableBitmap = BlurUtils.blur(mutableBitmap, iteration);
            return mutableBitmap;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both the normal and the failing path and logs the elapsed milliseconds.
            Logger.debug("", "blur time: " + (System.currentTimeMillis() - begin));
        }

    }

    @Override
    public void onClick(View v) {
        if (mOnUserOperatorListener != null) {
            // mUser stays null until setData has run, so a click before that passes null.
            mOnUserOperatorListener.onUserOperate(mUser);
        }
    }

    protected void initView() {
        // Inflated with attach true, so the layout's views become children of this RelativeLayout
        // and are looked up through the returned view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_user_home_header, this, true);
        rootView = view.findViewById(R.id.root_header);
        mUserAvatarBlur = (ImageView) view.findViewById(R.id.user_avatar_blur);
        mUserAvatar = (ImageView) view.findViewById(R.id.user_avatar);
        options = new DisplayOptions.DisplayOptionsBuilder()
            .showOnLoading(R.drawable.avatar_default_170)
            .showOnFail(R.drawable.avatar_default_170)
            .build();

        mUserName = (TextView) view.findViewById(R.id.user_name);
        mUserLoginType = (TextView) view.findViewById(R.id.user_login_type);
        mUserFollow = (TextView) view.findViewById(R.id.user_follow);
        mUserLevel = (TextView) view.findViewById(R.id.user_lever);
        mUserExp = (TextView) view.findViewById(R.id.user_exp_range);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mUserHomeTabBar = (UserHomeTabBarView) view.findViewById(R.id.user_home_tab_bar);
        mUserHomeTabBar.setOnTabBarItemClickListener(new UserHomeTabListener(this));

        // Only the follow button is wired to this view's onClick; the tab bar reports through its
        // own listener.
        mUserFollow.setOnClickListener(this);
    }

    public void setOnUserOperatorListener(UserOperatorListener listener) {
        mOnUserOperatorListener = listener;
    }

    public interface UserOperatorListener {
        public void onUserOperate(User user);
    }
}
