/*
 * A smaller bar with three OperateView parts: like, comment and author avatar. initViews inflates
 * the layout, sets each part's icon and starting title, and attaches click listeners built with a
 * reference to this bar. The avatar calls enableTitle(false, View.INVISIBLE) instead of GONE.
 * Callers set the like state, the two counts and the author avatar URL, and register one
 * TopicBarItemClickListener.
 */
package com.drarario.daily.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarario.daily.R;
import com.drarario.daily.logic.image.display.AvatarImageLoader;

public class OperateTopicItemBar extends RelativeLayout {

	private final static String TAG = "OperateItemBar";

	private Context mContext;

	private OperateView mOperateLike;

	private OperateView mOperateComment;

	/**
	 * In this bar the avatar is an OperateView rather than the OperateAvatarView used by
	 * OperateItemBar, so setAuthorAvatar relies on OperateView's getIconImageView.
	 */
	private OperateView mOperateAvatar;

	/**
	 * Public and static, so one value is shared across all instances.
	 */
	public static int mSelectedTab = 0;

	/**
	 * Package-private and null until setOnOperateBarItemClickListener is called.
	 */
	TopicBarItemClickListener mOperateTabItemClickListener;

	public interface TopicBarItemClickListener {
		public void onLikeClick();

		public void onCommentClick();

		public void onAvatarClick();
	}

	public OperateTopicItemBar(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	public OperateTopicItemBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
	}

	@SuppressLint("NewApi")
	public OperateTopicItemBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initViews();
	}

	private void initViews() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_item_bar_topic_operate, this, true);

		mOperateLike = (OperateView) view.findViewById(R.id.tab_like);
		mOperateLike.setIcon(R.drawable.drawable_item_operate_like);
		mOperateLike.setTitle("0");
		mOperateLike.setOnClickListener(new OperateTopicItemBarFirstClickListener(this));

		mOperateComment = (OperateView) view.findViewById(R.id.tab_comment);
		mOperateComment.setIcon(R.drawable.drawable_item_operate_comment);
		mOperateComment.setTitle("0");
		mOperateComment.setOnClickListener(new OperateTopicItemBarSecondClickListener(this));

		mOperateAvatar = (OperateView) view.findViewById(R.id.tab_avatar);
		// Starts with the default avatar drawable until setAuthorAvatar is given a URL.
		mOperateAvatar.setIcon(R.drawable.avatar_default_50);
		mOperateAvatar.setTitle("");
		mOperateAvatar.enableTitle(false, View.INVISIBLE);
		mOperateAvatar.setOnClickListener(new OperateTopicItemBarThirdClickListener(this));

	}

	// ----------------------------------------------------------------
	// 外部可调用的接口

	public void setAuthorAvatar(String url) {
		// Makes the same AvatarImageLoader call as OperateItemBar, targeting the avatar item's
		// icon view.
		AvatarImageLoader.displayAvatar(url, mOperateAvatar.getIconImageView());
	}

	// 设置是否已经赞过
	public void setLike(boolean like) {
		mOperateLike.setSelected(like);
	}

	// 设置赞的次数
	public void setLikeCount(int likeCount) {
		// Negative counts are clamped to 0, so -2 shows as "0".
		likeCount = likeCount < 0 ? 0 : likeCount;
		mOperateLike.setTitle(likeCount + "");
	}

	// 设置评论次数
	public void setCommentCount(int commentCount) {
		// Uses the same clamp as the like count.
		commentCount = commentCount < 0 ? 0 : commentCount;
		mOperateComment.setTitle(commentCount + "");
	}

	public void setOnOperateBarItemClickListener(TopicBarItemClickListener operateTabItemClickListener) {
		mOperateTabItemClickListener = operateTabItemClickListener;
	}

}
