/*
 * Renders one GIF post as a feed row. Its image box shows a static cover until playback swaps in a
 * GifImageView added in code, with a danmaku layer drawn on top. initView builds the views and the
 * DanmakuPresenter once. setData then rebinds text, counters, box size and cover for each post and
 * puts the playback views back into the still state. Playback, tag, comment and danmaku events go
 * to helper classes that are handed this view, and members such as refresh, showLoadingAnimation,
 * loadDanmakuComments and doCommentRequest are within their reach.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarario.daily.FSMain;
import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.dialog.DialogUtils;
import com.drarario.daily.dialog.DisplayUtils;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.dialog.StringUtils;
import com.drarario.daily.dialog.TimeFormatter;
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.logic.image.shape.ImageShapeHolder;
import com.drarario.daily.logic.user.PostActionManager;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.danmaku.DanmakuOperateCallback;
import com.drarario.daily.ui.danmaku.v2.DanmakuLayout;
import com.drarario.daily.ui.danmaku.v2.DanmakuManager;
import com.drarario.daily.ui.danmaku.v2.DanmakuPresenter;
import com.drarario.daily.view.OperateItemBar;

import in.srain.cube.image.CubeImageView;

import pl.droidsonroids.gif.GifImageView;

public class PostItemGifView extends PostItemView {

	private Context mContext;
	private static final String TAG = "PostItemGifView";
	CubeImageView mTopicImg;
	GifImageView mGifImageView;
	ImageView mGifPlay;
	ImageView mGifLoading;
	private TextView mCreateTime;
	TextView operateTagTextView;
	private TextView mExcerptTextView;
	private LinearLayout mOperateItemBarBox;
	private OperateItemBar mOperateItemBar;
	private ViewGroup mImageBox;
	private DanmakuLayout mDanmakuView;
	/**
	 * Created once in initView. setData resets it for each post, and doCommentRequest registers it
	 * with DanmakuManager.
	 */
	DanmakuPresenter mDanmakuHelper;
	private ImageView mTipsImg;
	private TextView mStickTopView;

	private in.srain.cube.image.ImageLoader mImageLoader;
	private Animation mGifAnimation;
	Post mPost;
	private boolean mInit = false;
	/**
	 * Height-to-width ratio of the last post that had valid dimensions. It is -1 until one
	 * arrives, and setData never resets it.
	 */
	private float mScale = -1f;

	/**
	 * Each constructor stores the context before initView, which inflates through mContext.
	 */
	public PostItemGifView(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	public PostItemGifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView();
	}

	public PostItemGifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	@Override
	public void setImageLoader(in.srain.cube.image.ImageLoader imageLoader) {
		mImageLoader = imageLoader;
		mImageLoader.setImageLoadHandler(ImageShapeHolder.create("createpostitemshape"));
	}

	@Override
	public void setData(Post post, String postType) {
		// A null post leaves the row bound to its previous post.
		if (post == null) {
			return;
		}
		this.mPost = post;

		if (post.isStickTop()) {
			mStickTopView.setVisibility(View.VISIBLE);
		} else {
			mStickTopView.setVisibility(View.GONE);
		}

		// Cleared so a reused row drops the previous post's tag, then set only when the post has
		// both a name and an id above 0.
		operateTagTextView.setTag(null);
		String tactics = post.tactics;
		String tagName = "";
		if (!StringUtils.isEmpty(post.tagName) && post.tagId > 0) {
			tagName = " #" + post.tagName; 
			operateTagTextView.setTag(new String(post.tagId + "#" + post.tagName));
		}
		operateTagTextView.setText(tagName);
		operateTagTextView.setVisibility(StringUtils.isEmpty(tagName) ? View.GONE : View.VISIBLE);
		operateTagTextView.setOnClickListener(new GifTagClickListener(this, post));
		// The operate tag is kept hidden.
		operateTagTextView.setText("");
		operateTagTextView.setVisibility(View.INVISIBLE);
		
		// The time text is filled even though initView hides this view.
		mCreateTime.setText(TimeFormatter.formatDateTimeAgo(post.date));
		
		// The title, not post.excerpt, feeds the excerpt line, and the tips icon follows the same
		// empty check.
		String excerpt = post.title;
		mExcerptTextView.setText(excerpt);
		mExcerptTextView.setVisibility(StringUtils.isEmpty(excerpt) ? View.GONE : View.VISIBLE);

		mTipsImg.setVisibility(StringUtils.isEmpty(excerpt) ? View.GONE : View.VISIBLE);

		mOperateItemBar.setAuthorAvatar(post.authorAvatar);
		mOperateItemBar.setLikeCount(post.likeCnt);
		mOperateItemBar.setLike(post.isLiked());
		mOperateItemBar.setCommentCount(post.commentCnt);

		// The presenter is reset before the bar reads isRunning, so the danmaku toggle shows the
		// state after the reset.
		mDanmakuHelper.reset();
		updateDanmaku();
		
		int h = post.imageHeight;
		int w = post.imageWidth;
		// mScale only changes when both sides are positive, so a post without dimensions reuses
		// the previous post's ratio. For example, h 600 and w 800 give 0.75, and on a 1080 px wide
		// screen the box becomes 810 px high.
		if (h > 0 && w > 0)
			mScale = h * 1.f / w;
		int sw = DisplayUtils.getScreenWidth(mContext);
		// With the ratio -1 on the first post lacking dimensions, the box wraps its content instead.
		int sh = mScale > 0 ? (int) (sw * mScale) : ViewGroup.LayoutParams.WRAP_CONTENT;
		
		ViewGroup.LayoutParams layoutParams = mImageBox.getLayoutParams();
		layoutParams.width = sw;
		layoutParams.height = sh;
		mImageBox.setLayoutParams(layoutParams);

		Logger.log("scale", "params image: h*w = " + post.imageHeight + "*" + post.imageWidth);
		Logger.log("scale", "params item: h*w = " + h + "*" + w);

		// The inherited mDisplayConfig is reused on each bind, so each of these fields is
		// overwritten for the new post.
		mDisplayConfig.tag = getClass().getName();
		mDisplayConfig.url = post.image;
		mDisplayConfig.imageView = mTopicImg;
		// The loader gets the same target size as the box, or the screen width as height when no
		// ratio is known.
		mDisplayConfig.width = sw;
		mDisplayConfig.height = mScale > 0 ? sh : sw;
		mDisplayConfig.imageLoader = mImageLoader;
		mDisplayConfig.displayOptions = options;
		ImageLoader2.display(getContext(), mDisplayConfig);
		// Puts the row back in the still state: the cover is shown, the GIF view is emptied and
		// hidden, the play button is shown, and the loading icon is hidden with its animation
		// cleared. An exception here is printed, and the remaining reset steps are skipped.
		try {
			GifPlayClickListener gifPlayer = new GifPlayClickListener(this);

			mGifPlay.setOnClickListener(gifPlayer);
			mGifImageView.setOnClickListener(gifPlayer);

			mGifImageView.setImageDrawable(null);
			mGifPlay.setVisibility(View.VISIBLE);
			mGifLoading.setVisibility(View.GONE);
			mTopicImg.setVisibility(View.VISIBLE);
			mGifImageView.setVisibility(View.GONE);
			showLoadingAnimation(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts or clears the animation on mGifLoading, and does nothing while mGifAnimation is null.
	 */
	final void showLoadingAnimation(boolean show) {
		if (show) {
			if (mGifAnimation != null && mGifAnimation != null) {
				mGifLoading.startAnimation(mGifAnimation);
			}
		} else {
			if (mGifAnimation != null && mGifAnimation != null) {
				mGifLoading.clearAnimation();
			}
		}
	}

	/**
	 * Posts GifStateRunnable to this view's message queue with a 10 ms delay, so it runs on the UI
	 * thread after the current call returns.
	 */
	public void refresh(final pl.droidsonroids.gif.GifDrawable gifDrawable) {
		postDelayed(new GifStateRunnable(this, gifDrawable), 10L);
	}

	protected void initView() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.view_item_post_gif, this, true);
		mStickTopView = (TextView) v.findViewById(R.id.stick_top);
		
		mDanmakuView = (DanmakuLayout) v.findViewById(R.id.danmakuView);
		mDanmakuHelper = new DanmakuPresenter(mDanmakuView);
		
		mTipsImg = (ImageView) v.findViewById(R.id.tips);
		mTopicImg = (CubeImageView) v.findViewById(R.id.image);
		mImageBox = (ViewGroup) v.findViewById(R.id.image_box);
		// The GIF view is inserted at child index 1 of the image box at full size, so the box must
		// already hold at least one child. It starts hidden.
		mGifImageView = new GifImageView(mContext);
		mGifImageView.setVisibility(View.GONE);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mImageBox.addView(mGifImageView, 1, params);
		try {
			// Raises the danmaku layer so it draws above the GIF view that was just inserted.
			mDanmakuView.bringToFront();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		mGifPlay = (ImageView) v.findViewById(R.id.post_list_gif_play);
		mGifLoading = (ImageView) v.findViewById(R.id.post_list_gif_loading);
		mGifAnimation = AnimationUtils.loadAnimation(mContext, R.anim.gif_loading_anim);

		operateTagTextView = (TextView) v.findViewById(R.id.operateTag);
		mCreateTime = (TextView) v.findViewById(R.id.createTime);
		mExcerptTextView = (TextView) v.findViewById(R.id.excerpt);

		mOperateItemBarBox = (LinearLayout) v.findViewById(R.id.operateItemBarBox);
		mOperateItemBar = new OperateItemBar(mContext);
		mOperateItemBar.iconsize(2).enableAll(false);
		mOperateItemBar.enableShare(true).enableShareTitle(false, 4);
		mOperateItemBarBox.addView(mOperateItemBar);
		mOperateItemBar.setOnOperateBarItemClickListener(new PostItemGifOperateCallback(this));
		mCreateTime.setVisibility(View.GONE);
	}
	
	/**
	 * Built during field initialisation, which runs before the constructor body and so before
	 * initView.
	 */
	DanmakuOperateCallback mOnDanmakuOperateCallback = new PostItemGifDanmakuRefresher(this);

	void loadDanmakuComments() {
		if (mPost == null && mDanmakuHelper == null) {
			return;
		}
		// A running presenter is not reloaded and only gets a new refresh listener. Otherwise,
		// comments for mPost are loaded under this view's TAG.
		if (mDanmakuHelper.isRunning()) {
			mDanmakuHelper.setOperateCallback(new PostItemGifDanmakuRefreshListener(this));
		} else {
			mDanmakuHelper.loadComments(TAG, mPost, new PostItemGifDanmakuCommentListener(this));
		}
	}

	/**
	 * Nothing happens without a MainFragment. A logged-out user gets closeActivity. Otherwise,
	 * DanmakuManager is pointed at this item's presenter before the comment dialog opens.
	 */
	final void doCommentRequest() {
		MainFragment mainFragment = MainFragment.getInstance();
		if (mainFragment != null) {
			if (!mainFragment.isLoggedIn()) {
				mainFragment.closeActivity(FSMain.getInstance());
			} else {
				DanmakuManager.getInstance().setCallback(mDanmakuHelper);
				DialogUtils.showCommentDialog(FSMain.getInstance(), mPost);
			}
		}
	}

	final void doLikeClick() {
		Logger.log(TAG, "doLikeClick");
		if (mPost != null) {
			PostActionManager.getInstance().onPostLikeClicked(FSMain.getInstance(), mPost);
		}
	}

	/**
	 * Mirrors the presenter's running state onto the bar's danmaku toggle. setData calls it right
	 * after reset.
	 */
	final void updateDanmaku() {
		mOperateItemBar.setDanmaku(mDanmakuHelper.isRunning());
	}

	/**
	 * Base for playback handlers. As an inner class, each instance is tied to one PostItemGifView.
	 * Its onClick does nothing unless overridden, and subclasses supply handleGifReady and
	 * handlePlay.
	 */
	abstract class GifPlayAction implements OnClickListener {

		@Override
		public void onClick(View view) {
		}

		public abstract void handleGifReady(pl.droidsonroids.gif.GifDrawable gifDrawable);

		public abstract void handlePlay();
	}
}
