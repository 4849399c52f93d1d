/*
 * A bar with a comment hint and three OperateView items: danmaku, like and share, inflated from
 * one layout. Each item gets an icon, a title of "0" and enableTitle(false, View.GONE). The hint
 * and the three items each get a click listener built with a reference to this bar. Callers
 * register one DanmaBarItemClickListener, toggle the like and danmaku selected states, and set the
 * like count.
 */
package com.drarario.daily.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarario.daily.R;

public class OperateDanmaBarView extends RelativeLayout {

	private final static String TAG = "OperateDanmaBarView";

	private Context mContext;

	private OperateView mOperateLike;

	private OperateView mOperateShare;

	private OperateView mOperateDanma;

	/**
	 * Public and static, so one value is shared by every instance.
	 */
	public static int mSelectedTab = 0;

	/**
	 * Package-private and null until a listener is registered through
	 * setOnOperateTabItemClickListener.
	 */
	DanmaBarItemClickListener mOperateTabItemClickListener;

	public interface DanmaBarItemClickListener {
		public void onDanmakuClick();

		public void onHintCommentClick();

		public void onLikeClick();

		public void onShareClick();

	}

	public OperateDanmaBarView(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	public OperateDanmaBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
	}

	@SuppressLint("NewApi")
	public OperateDanmaBarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initViews();
	}

	private void initViews() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tab_danma_bar_operate, this, true);

		// The hint is looked up and wired inline without being kept in a field, so no method here
		// can change it later.
		view.findViewById(R.id.hint_comment).setOnClickListener(new OperateDanmaBarFirstItemClickListener(this));

		mOperateDanma = (OperateView) view.findViewById(R.id.tab_danma);
		mOperateDanma.setIcon(R.drawable.drawable_operate_danmaku);
		mOperateDanma.setTitle("0");
		mOperateDanma.enableTitle(false, View.GONE);
		mOperateDanma.setOnClickListener(new OperateDanmaBarThirdItemClickListener(this));

		mOperateLike = (OperateView) view.findViewById(R.id.tab_like);
		mOperateLike.setIcon(R.drawable.drawable_operate_like);
		mOperateLike.setTitle("0");
		mOperateLike.enableTitle(false, View.GONE);
		mOperateLike.setOnClickListener(new OperateDanmaBarSecondItemClickListener(this));

		mOperateShare = (OperateView) view.findViewById(R.id.tab_share);
		mOperateShare.setIcon(R.drawable.drawable_operate_share);
		mOperateShare.setTitle("0");
		mOperateShare.enableTitle(false, View.GONE);
		mOperateShare.setOnClickListener(new OperateDanmaBarFourthItemClickListener(this));

	}

	// ----------------------------------------------------------------
	// 外部可调用的接口

	// 设置是否已经赞过
	public void setLike(boolean like) {
		mOperateLike.setSelected(like);
	}

	/**
	 * Follows the same pattern as setLike: only the danmaku item's selected state changes.
	 */
	public void setDanmaku(boolean danmaku) {
		mOperateDanma.setSelected(danmaku);
	}

	// 设置赞的次数
	public void setLikeCount(int likeCount) {
		// Negative counts become 0, so -1 is shown as "0".
		likeCount = likeCount < 0 ? 0 : likeCount;
		mOperateLike.setTitle(likeCount + "");
	}

	public void setOnOperateTabItemClickListener(DanmaBarItemClickListener operateTabItemClickListener) {
		mOperateTabItemClickListener = operateTabItemClickListener;
	}

}
