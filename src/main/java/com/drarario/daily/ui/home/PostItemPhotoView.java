/*
 * Renders one photo post as a feed row: a full-width image box sized from the post's ratio, an
 * excerpt, an operate bar and a danmaku layer. initView inflates the layout, creates the
 * DanmakuPresenter and attaches listeners once. setData then rebinds everything for each post,
 * first hiding the save and get tools and clearing tag state so a reused row starts clean. Helper
 * listeners are handed this view, and its package-private fields and methods such as
 * doCommentRequest, doLikeClick and updateDanmaku are within their reach.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.drarario.daily.ui.danmaku.v2.DanmakuLayout;
import com.drarario.daily.ui.danmaku.v2.DanmakuManager;
import com.drarario.daily.ui.danmaku.v2.DanmakuPresenter;
import com.drarario.daily.view.OperateItemBar;

import in.srain.cube.image.CubeImageView;

public class PostItemPhotoView extends PostItemView {

	Context mContext;
	private static final String TAG = "PostItemPhotoView";
	private CubeImageView mTopicImg;
	private ImageView mPhotoImgGet;
	private ImageView mPhotoImgSave;
	TextView activeTagTextView;
	TextView operateTagTextView;
	private TextView mCreateTime;
	private TextView mExcerptTextView;
	private LinearLayout mOperateItemBarBox;
	private OperateItemBar mOperateItemBar;
	private ViewGroup mImageBox;
	private View mExceptTopDivider;
	private View mActiveTagTopDivider;
	private ImageView mTipsImg;
	private ImageView mExpMajorAppImg;
	private TextView mStickTopView;

	private in.srain.cube.image.ImageLoader mImageLoader;
	Post mPost;
	private DanmakuLayout mDanmakuView;
	DanmakuPresenter mDanmakuHelper;
	private boolean mInit = false;
	/**
	 * Only triggleTool assigns this flag, together with the visibility of the save and get
	 * buttons.
	 */
	private boolean mToolUsing = false;
	/**
	 * Last valid height-to-width ratio. It stays -1 until a post has both sides positive, and
	 * setData never resets it.
	 */
	private float mScale = -1f;

	/**
	 * Each constructor stores the context before initView, which inflates through mContext.
	 */
	public PostItemPhotoView(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	public PostItemPhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView();
	}

	public PostItemPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	public boolean toolUsing() {
		return mToolUsing;
	}

	/**
	 * Sets the flag and both buttons in one step, so after any call toolUsing matches the buttons'
	 * visibility.
	 */
	public void triggleTool(final boolean b) {
		mToolUsing = b;
		mPhotoImgSave.setVisibility(b ? View.VISIBLE : View.GONE);
		mPhotoImgGet.setVisibility(b ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setImageLoader(in.srain.cube.image.ImageLoader imageLoader) {
		mImageLoader = imageLoader;
		mImageLoader.setImageLoadHandler(ImageShapeHolder.create("createpostitemshape"));
	}

	@Override
	public void setData(Post post, String postType) {
		if (post == null) {
			return;
		}
		this.mPost = post;

		if (post.isStickTop()) {
			mStickTopView.setVisibility(View.VISIBLE);
		} else {
			mStickTopView.setVisibility(View.GONE);
		}

		// Hides the tools so a reused row does not keep them open from the previous post.
		triggleTool(false);

		// Clears text, tag and listener left on the reused row. The active tag and its divider end
		// up hidden whatever the post holds.
		activeTagTextView.setTag(null);
		activeTagTextView.setText("");
		activeTagTextView.setOnClickListener(null);
		activeTagTextView.setVisibility(post.hasActiveTag() ? View.VISIBLE : View.GONE);
		if (post.hasActiveTag() && post.id > 0) {
		}
		activeTagTextView.setVisibility(View.GONE);
		mActiveTagTopDivider.setVisibility(View.GONE);

		// Reset before the conditional set: both a non-empty name and an id above 0 are needed,
		// for example id 7 and name art give the tag 7#art.
		operateTagTextView.setTag(null);
		String tactics = post.tactics;
		String tagName = "";
		if (!StringUtils.isEmpty(post.tagName) && post.tagId > 0) {
			tagName = " #" + post.tagName; 
			operateTagTextView.setTag(new String(post.tagId + "#" + post.tagName));
		}
		operateTagTextView.setText(tagName);
		operateTagTextView.setOnClickListener(new PostItemPhotoTagClickListener(this, post));
		// The operate tag is kept hidden.
		operateTagTextView.setText("");
		operateTagTextView.setVisibility(View.INVISIBLE);
		
		mCreateTime.setText(TimeFormatter.formatDateTimeAgo(post.date));
		
		// Unlike the GIF row, this reads post.excerpt. The text, its top divider and the tips icon
		// share one empty check.
		String excerpt = post.excerpt;
		mExcerptTextView.setText(excerpt);
		mExcerptTextView.setVisibility(StringUtils.isEmpty(excerpt) ? View.GONE : View.VISIBLE);
		mExceptTopDivider.setVisibility(StringUtils.isEmpty(excerpt) ? View.GONE : View.VISIBLE);
		
		mTipsImg.setVisibility(StringUtils.isEmpty(excerpt) ? View.GONE : View.VISIBLE);

		mOperateItemBar.setAuthorAvatar(post.authorAvatar);
		mOperateItemBar.setLikeCount(post.likeCnt);
		mOperateItemBar.setLike(post.isLiked());
		mOperateItemBar.setCommentCount(post.commentCnt);

		// Reset runs before updateDanmaku so the toggle reflects the fresh presenter state.
		mDanmakuHelper.reset();
		updateDanmaku();

		int h = post.imageHeight;
		int w = post.imageWidth;
		// A post with dimensions sets the ratio; one without reuses the previous ratio. For
		// example, h 1200 and w 900 give about 1.3333, and on a 1080 px wide screen the cast gives
		// a box 1440 px high.
		if (h > 0 && w > 0)
			mScale = h * 1.f / w;
		int sw = DisplayUtils.getScreenWidth(mContext);
		// If no valid ratio has ever been set, the box wraps its content instead.
		int sh = mScale > 0 ? (int) (sw * mScale) : ViewGroup.LayoutParams.WRAP_CONTENT;
		ViewGroup.LayoutParams layoutParams = mImageBox.getLayoutParams();
		layoutParams.width = sw;
		layoutParams.height = sh;
		mImageBox.setLayoutParams(layoutParams);

		Logger.log("scale", "params image: h*w = " + post.imageHeight + "*" + post.imageWidth);
		Logger.log("scale", "params item: h*w = " + h + "*" + w);
		Logger.log("scale", "params image = " + post.image);

		mDisplayConfig.tag = getClass().getName();
		mDisplayConfig.url = post.image;
		mDisplayConfig.imageView = mTopicImg;
		mDisplayConfig.width = sw;
		// Without a ratio, the loader gets a square target of screen width. scaleRatio is fixed at
		// 1.0 here, a field the GIF row leaves untouched.
		mDisplayConfig.height = mScale > 0 ? sh : sw;
		mDisplayConfig.imageLoader = mImageLoader;
		mDisplayConfig.displayOptions = options;
		mDisplayConfig.scaleRatio = 1.0f;
		ImageLoader2.display(getContext(), mDisplayConfig);
	}

	protected void initView() {
		// Listeners for the link icon and the save and get buttons are attached once here and
		// given this view rather than a post, so setData does not rebind them.
		View v = LayoutInflater.from(mContext).inflate(R.layout.view_item_post_image, this, true);	
		mStickTopView = (TextView) v.findViewById(R.id.stick_top);
		mDanmakuView = (DanmakuLayout) v.findViewById(R.id.danmakuView);
		mDanmakuHelper = new DanmakuPresenter(mDanmakuView);
		mExpMajorAppImg = (ImageView) v.findViewById(R.id.exp_major_app);
		mExpMajorAppImg.setOnClickListener(new PostItemPhotoLinkClickListener(this));
		mTipsImg = (ImageView) v.findViewById(R.id.tips);
		mExceptTopDivider = (View) v.findViewById(R.id.excerpt_top_divider);
		mActiveTagTopDivider = (View) v.findViewById(R.id.activetag_top_divider);
		mPhotoImgSave = (ImageView) v.findViewById(R.id.photo_save);
		mPhotoImgSave.setOnClickListener(new PostItemPhotoImageDownloadListener(this));
		mPhotoImgGet = (ImageView) v.findViewById(R.id.photo_get);
		mPhotoImgGet.setOnClickListener(new PostItemPhotoFrameClickListener(this));
		mTopicImg = (CubeImageView) v.findViewById(R.id.image);
		mImageBox = (ViewGroup) v.findViewById(R.id.image_box);

		activeTagTextView = (TextView) v.findViewById(R.id.activeTag);
		operateTagTextView = (TextView) v.findViewById(R.id.operateTag);
		mCreateTime = (TextView) v.findViewById(R.id.createTime);
		mExcerptTextView = (TextView) v.findViewById(R.id.excerpt);

		mOperateItemBarBox = (LinearLayout) v.findViewById(R.id.operateItemBarBox);
		mOperateItemBar = new OperateItemBar(mContext);
		mOperateItemBar.iconsize(2).enableAll(false);
		mOperateItemBar.enableShare(true).enableShareTitle(false, 4);
		mOperateItemBarBox.addView(mOperateItemBar);
		mOperateItemBar.setOnOperateBarItemClickListener(new PostItemPhotoOperateCallback(this));
		// Tag and time views start hidden. setData later sets the operate tag to INVISIBLE, which
		// keeps its layout space.
		activeTagTextView.setVisibility(View.GONE);
		operateTagTextView.setVisibility(View.GONE);
		mCreateTime.setVisibility(View.GONE);
	}

	/**
	 * Without a MainFragment nothing happens. A logged-out user gets closeActivity. Otherwise,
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
	 * Mirrors whether the presenter is running onto the bar's danmaku toggle.
	 */
	final void updateDanmaku() {
		mOperateItemBar.setDanmaku(mDanmakuHelper.isRunning());
	}
}
