/*
 * A configurable item bar holding an avatar, a comment hint and four OperateView items: like,
 * comment, danmaku and share. initViews inflates the layout, shows the default avatar, sets every
 * title and attaches one click listener per part, each built with a reference to this bar. Callers
 * then chain the enable methods, which return this, to show or remove each part or its icon or
 * title, or call enableAll to set every part at once and load the item icons. Counts, selected
 * states and the author avatar URL are pushed in afterwards, and one BarItemClickListener is
 * registered.
 */
package com.drarario.daily.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.logic.image.display.AvatarImageLoader;

public class OperateItemBar extends RelativeLayout {

	private final static String TAG = "OperateItemBar";

	private Context mContext;

	private OperateAvatarView mOperateAvatar;

	private TextView mOperateCommentRequest;

	private OperateView mOperateLike;

	private OperateView mOperateShare;

	private OperateView mOperateComment;

	private OperateView mOperateDanma;

	/**
	 * Public and static, so one value is shared across all instances.
	 */
	public static int mSelectedTab = 0;

	/**
	 * Package-private and null until setOnOperateBarItemClickListener is called.
	 */
	BarItemClickListener mOperateTabItemClickListener;

	/**
	 * These are the size modes accepted by iconsize; any other value is stored as
	 * ICON_SIZE_NORMAL.
	 */
	public static final int ICON_SIZE_SMALL = 1;
	public static final int ICON_SIZE_NORMAL = 2;
	public static final int ICON_SIZE_LARGE = 3;

	/**
	 * enableAll reads this mode when it loads the icons; it starts as normal.
	 */
	private int mIconSizeMode = ICON_SIZE_NORMAL;

	public interface BarItemClickListener {
		public void onLikeClick();

		public void onCommentClick();

		public void onDanmakuClick();

		public void onShareClick();

		public void onCommentRequestClick();

		public void onAvatarClick();
	}

	public OperateItemBar(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	public OperateItemBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
	}

	@SuppressLint("NewApi")
	public OperateItemBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initViews();
	}

	private void initViews() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_item_bar_operate, this, true);

		mOperateAvatar = (OperateAvatarView) view.findViewById(R.id.tab_avatar);
		// Shows the default avatar drawable until setAuthorAvatar loads a URL into this view's
		// icon.
		mOperateAvatar.setIcon(R.drawable.avatar_default_50);
		mOperateAvatar.setTitle("");
		mOperateAvatar.setOnClickListener(new OperateItemBarThirdClickListener(this));

		// The comment hint is a plain TextView, so its only control is the show or hide of
		// enableCommentRequest.
		mOperateCommentRequest = (TextView) view.findViewById(R.id.hint_comment);
		mOperateCommentRequest.setOnClickListener(new OperateItemBarFifthClickListener(this));

		// The four items get no icon here. Their icons are set only when enableAll calls setIcon,
		// so a bar set up only through the single enable methods keeps whatever icons the layout
		// gives it.
		mOperateLike = (OperateView) view.findViewById(R.id.tab_like);
		mOperateLike.setTitle("0");
		mOperateLike.setOnClickListener(new OperateItemBarFirstClickListener(this));

		mOperateComment = (OperateView) view.findViewById(R.id.tab_comment);
		mOperateComment.setTitle("0");
		mOperateComment.setOnClickListener(new OperateItemBarSecondClickListener(this));

		mOperateDanma = (OperateView) view.findViewById(R.id.tab_danma);
		mOperateDanma.setTitle("0");
		mOperateDanma.setOnClickListener(new OperateItemBarSixthClickListener(this));

		mOperateShare = (OperateView) view.findViewById(R.id.tab_share);
		mOperateShare.setTitle("0");
		mOperateShare.setOnClickListener(new OperateItemBarFourthClickListener(this));
	}

	// sizeMode要在以各个enableXXX()接口之前优先设置好才行
	private void setIcon(int sizeMode) {
		int defaultLargePadding = getResources().getDimensionPixelSize(R.dimen.dimen_operate_item_bar_wh_large);
		switch (sizeMode) {
		case ICON_SIZE_SMALL:
			break;
		case ICON_SIZE_NORMAL:
			break;
		case ICON_SIZE_LARGE:
			defaultLargePadding = getResources().getDimensionPixelSize(R.dimen.dimen_operate_item_bar_wh_large);
			break;
		}
		// Each of the four items receives its large icon drawable.
		mOperateLike.setIcon(R.drawable.drawable_item_operate_like_large);
		mOperateComment.setIcon(R.drawable.drawable_item_operate_comment_large);
		mOperateDanma.setIcon(R.drawable.drawable_operate_danmaku_large);
		mOperateShare.setIcon(R.drawable.drawable_operate_share_large);
	}

	// ----------------------------------------------------------------
	// 外部可调用的接口

	public OperateItemBar iconsize(int size) {
		if (ICON_SIZE_SMALL == size) {
			mIconSizeMode = ICON_SIZE_SMALL;
		} else if (ICON_SIZE_NORMAL == size) {
			mIconSizeMode = ICON_SIZE_NORMAL;
		} else if (ICON_SIZE_LARGE == size) {
			mIconSizeMode = ICON_SIZE_LARGE;
		} else {
			mIconSizeMode = ICON_SIZE_NORMAL;
		}
		return this;
	}

	/**
	 * Gives all six parts the same visibility, VISIBLE or GONE, then loads the item icons using
	 * the current mode. The icons are loaded even when enable is false.
	 */
	public void enableAll(boolean enable) {
		enableAvatar(enable);
		enableCommentRequest(enable);
		enableLike(enable);
		enableComment(enable);
		enableDanmaku(enable);
		enableShare(enable);

		setIcon(mIconSizeMode);
	}

	/**
	 * Hides the whole avatar part, icon and title together, with GONE. The Icon and Title variants
	 * below pass through to OperateAvatarView, which honours only INVISIBLE or GONE as
	 * hiddenState.
	 */
	public OperateItemBar enableAvatar(boolean show) {
		mOperateAvatar.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	public OperateItemBar enableAvatarIcon(boolean show, int hiddenState) {
		mOperateAvatar.enableIcon(show, hiddenState);
		return this;
	}

	public OperateItemBar enableAvatarTitle(boolean show, int hiddenState) {
		mOperateAvatar.enableTitle(show, hiddenState);
		return this;
	}

	public OperateItemBar enableCommentRequest(boolean show) {
		mOperateCommentRequest.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	public OperateItemBar enableComment(boolean show) {
		mOperateComment.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	/**
	 * Forwards to the item's enableIcon and affects only the icon, whereas enableComment shows or
	 * removes the whole item.
	 */
	public OperateItemBar enableCommentIcon(boolean show, int hiddenState) {
		mOperateComment.enableIcon(show, hiddenState);
		return this;
	}

	public OperateItemBar enableCommentTitle(boolean show, int hiddenState) {
		mOperateComment.enableTitle(show, hiddenState);
		return this;
	}

	public OperateItemBar enableLike(boolean show) {
		mOperateLike.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	public OperateItemBar enableLikeIcon(boolean show, int hiddenState) {
		mOperateLike.enableIcon(show, hiddenState);
		return this;
	}

	public OperateItemBar enableLikeTitle(boolean show, int hiddenState) {
		mOperateLike.enableTitle(show, hiddenState);
		return this;
	}

	public OperateItemBar enableDanmaku(boolean show) {
		mOperateDanma.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	public OperateItemBar enableDanmakuIcon(boolean show, int hiddenState) {
		mOperateDanma.enableIcon(show, hiddenState);
		return this;
	}

	public OperateItemBar enableDanmakuTitle(boolean show, int hiddenState) {
		mOperateDanma.enableTitle(show, hiddenState);
		return this;
	}

	public OperateItemBar enableShare(boolean show) {
		mOperateShare.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	public OperateItemBar enableShareIcon(boolean show, int hiddenState) {
		mOperateShare.enableIcon(show, hiddenState);
		return this;
	}

	public OperateItemBar enableShareTitle(boolean show, int hiddenState) {
		mOperateShare.enableTitle(show, hiddenState);
		return this;
	}

	/**
	 * Loads the URL through AvatarImageLoader into the image view that the avatar exposes through
	 * getIconImageView.
	 */
	public void setAuthorAvatar(String url) {
		AvatarImageLoader.displayAvatar(url, mOperateAvatar.getIconImageView());
	}

	// 设置是否已经赞过
	public void setLike(boolean like) {
		mOperateLike.setSelected(like);
	}

	// 设置赞的次数
	public void setLikeCount(int likeCount) {
		// Negative counts are clamped to 0, so -5 shows as "0" and 8 shows as "8".
		likeCount = likeCount < 0 ? 0 : likeCount;
		mOperateLike.setTitle(likeCount + "");
	}

	// 设置评论次数
	public void setCommentCount(int commentCount) {
		// Uses the same clamp as the like count.
		commentCount = commentCount < 0 ? 0 : commentCount;
		mOperateComment.setTitle(commentCount + "");
	}

	// 设置是否已经弹幕过
	public void setDanmaku(boolean danmaku) {
		// Changes only the danmaku item's selected state.
		mOperateDanma.setSelected(danmaku);
	}

	public void setOnOperateBarItemClickListener(BarItemClickListener operateTabItemClickListener) {
		mOperateTabItemClickListener = operateTabItemClickListener;
	}

	/**
	 * Gives an empty body for all six callbacks, so a caller can subclass it and override only the
	 * ones it needs.
	 */
	public static class EmptyBarItemClickListener implements BarItemClickListener {

		@Override
		public void onLikeClick() {

		}

		@Override
		public void onCommentClick() {

		}

		@Override
		public void onDanmakuClick() {

		}

		@Override
		public void onShareClick() {

		}

		@Override
		public void onCommentRequestClick() {

		}

		@Override
		public void onAvatarClick() {

		}

	}
}
