/*
 * A bar of four OperateView buttons: like, comment, share and more, inflated from one layout.
 * initViews gives each button its icon and starting title and attaches a click listener built with
 * a reference to this bar. Like and comment start at "0", while share and more get an empty title
 * and enableTitle(false, View.GONE). Callers then update the like state and the two counts, and
 * register one TabItemClickListener.
 */
package com.drarario.daily.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarario.daily.R;

public class OperateBarView extends RelativeLayout {

	private final static String TAG = "OperateBarView";

	private Context mContext;

	private OperateView mOperateLike;

	private OperateView mOperateShare;

	private OperateView mOperateComment;

	private OperateView mOperateMore;

	/**
	 * Public and static, so one value is shared by every instance of this bar.
	 */
	public static int mSelectedTab = 0;

	/**
	 * Package-private, so code in the same package can read it. It stays null until
	 * setOnOperateTabItemClickListener is called.
	 */
	TabItemClickListener mOperateTabItemClickListener;

	public interface TabItemClickListener {
		public void onCommentClick();

		public void onLikeClick();

		public void onShareClick();

		public void onMoreClick();
	}

	public OperateBarView(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	public OperateBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
	}

	@SuppressLint("NewApi")
	public OperateBarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initViews();
	}

	private void initViews() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tab_bar_operate, this, true);

		mOperateLike = (OperateView) view.findViewById(R.id.tab_like);
		mOperateLike.setIcon(R.drawable.drawable_operate_like);
		mOperateLike.setTitle("0");
		mOperateLike.setOnClickListener(new OperateBarFirstItemClickListener(this));

		mOperateComment = (OperateView) view.findViewById(R.id.tab_comment);
		mOperateComment.setIcon(R.drawable.drawable_operate_comment);
		mOperateComment.setTitle("0");
		mOperateComment.setOnClickListener(new OperateBarSecondItemClickListener(this));

		mOperateShare = (OperateView) view.findViewById(R.id.tab_share);
		mOperateShare.setIcon(R.drawable.drawable_operate_share);
		mOperateShare.setTitle("");
		mOperateShare.enableTitle(false, View.GONE);
		mOperateShare.setOnClickListener(new OperateBarThirdItemClickListener(this));

		mOperateMore = (OperateView) view.findViewById(R.id.tab_more);
		mOperateMore.setIcon(R.drawable.drawable_operate_more);
		mOperateMore.setTitle("");
		mOperateMore.enableTitle(false, View.GONE);
		mOperateMore.setOnClickListener(new OperateBarFourthItemClickListener(this));
	}

	// ----------------------------------------------------------------
	// 外部可调用的接口

	// 设置是否已经赞过
	public void setLike(boolean like) {
		// Changes only the selected state; the like count in the title is left as it was.
		mOperateLike.setSelected(like);
	}

	// 设置赞的次数
	public void setLikeCount(int likeCount) {
		// Negative counts are clamped to 0 before display, so -3 shows as "0" and 12 shows as
		// "12".
		likeCount = likeCount < 0 ? 0 : likeCount;
		mOperateLike.setTitle(likeCount + "");
	}

	// 设置评论次数
	public void setCommentCount(int commentCount) {
		// Uses the same clamp as the like count, so any negative value is shown as "0".
		commentCount = commentCount < 0 ? 0 : commentCount;
		mOperateComment.setTitle(commentCount + "");
	}

	public void setOnOperateTabItemClickListener(TabItemClickListener operateTabItemClickListener) {
		mOperateTabItemClickListener = operateTabItemClickListener;
	}

}
