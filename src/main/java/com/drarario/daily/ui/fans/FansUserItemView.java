/*
 * Renders one row of the fans list: avatar, display name and a follow button that reflects the
 * user's following flag. Each constructor calls initView, which inflates the layout into this view
 * and hooks the avatar and follow button to listeners that read the package-visible mUser and
 * mOnUserOperatorListener fields. Taps therefore do nothing until setData binds a user.
 */
package com.drarario.daily.ui.fans;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.api.model.User;
import com.drarario.daily.logic.image.ImageManager;
import com.drarario.daily.logic.image.display.DisplayOptions;
import com.drarario.daily.logic.user.UserManager;

public class FansUserItemView extends RelativeLayout {

    private Context        mContext;

    /**
     * One config per row, refilled on each setData call instead of being allocated per bind.
     */
    private ImageManager.DisplayConfig mDisplayConfig = new ImageManager.DisplayConfig();
    private DisplayOptions options = new DisplayOptions.Builder()
                            .loadingImage(R.drawable.avatar_default_170).errorImage(R.drawable.avatar_default_170).build();

    private ImageView      avatarImageView;
    private TextView       userNameTextView;
    private TextView       followTextView;
    private TextView       fansTextView;
    private TextView       joinTimeTextView;
    /**
     * Package-visible so the click listeners can read the bound user; null until setData receives
     * a non-null user.
     */
    User                   mUser;
    OnUserOperatorListener mOnUserOperatorListener;

    public FansUserItemView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public FansUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public FansUserItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    /**
     * A null user is ignored, so a recycled row keeps showing its previous user.
     */
    public void setData(User user) {
        if (user != null) {
            mUser = user;
            userNameTextView.setText(mUser.displayName);
            // The label takes fans count then follow count as strings, e.g. 12 fans and 3 follows
            // give "12" and "3" in that order.
            String fans = String.format(
                    getResources().getString(R.string.s_user_fans_follow_label),
                    "" + mUser.fansCnt, "" + mUser.followCnt);
            fansTextView.setText(fans);
            if (user.isFollowing()) {
                followTextView.setText(getResources().getString(R.string.s_followed));
            } else {
                followTextView.setText(getResources().getString(R.string.s_unfollow));
            }
            followTextView.setSelected(user.isFollowing());

			// A row for the signed-in user itself gets no follow button.
			boolean isUserSelf = (mUser.id == UserManager.getInstance().getUserId());
			followTextView.setVisibility(isUserSelf ? View.GONE : View.VISIBLE);

            mDisplayConfig.type = 1;
            mDisplayConfig.url = mUser.avatar;
            mDisplayConfig.imageView = avatarImageView;
            mDisplayConfig.options = options;
            ImageManager.displayImage(getContext(), mDisplayConfig);
        }
    }

    /**
     * With attachToRoot true the inflated layout is added to this view and inflate returns this
     * view, so the lookups below search this row.
     */
    protected void initView() {
        LayoutInflater lif = LayoutInflater.from(mContext);
        View action = lif.inflate(R.layout.view_fans_user_item, this, true);
        avatarImageView = (ImageView) action.findViewById(R.id.avatar);
        avatarImageView.setOnClickListener(new AvatarClickListener(this));
        userNameTextView = (TextView) action.findViewById(R.id.user_name);
        fansTextView = (TextView) action.findViewById(R.id.fans_count);
        joinTimeTextView = (TextView) action.findViewById(R.id.join_time);
        followTextView = (TextView) action.findViewById(R.id.follow);
        followTextView.setOnClickListener(new FollowClickListener(this));
        fansTextView.setVisibility(View.GONE);
    }

    public void setOnUserOperatorListener(OnUserOperatorListener listener) {
        mOnUserOperatorListener = listener;
    }

    /**
     * isFollow carries the following state from before the tap, as FollowClickListener reads it.
     */
    public interface OnUserOperatorListener {
        void onOperate(boolean isFollow, long userId);
    }
}
