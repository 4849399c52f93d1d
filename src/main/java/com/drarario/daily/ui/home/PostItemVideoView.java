/*
 * Binds one Post to a full-width video cell inflated from view_item_post_video. initView looks up
 * the child views and adds an OperateItemBar built in code, whose clicks go to
 * PostItemVideoOperateCallback. setData fills the stick-top marker, tag, title, duration, author
 * avatar, like and comment counts. It then sizes the image box to a 16:9 frame at full screen
 * width and hands the cover image to ImageLoader2. setImageLoader has to run first, because
 * setData copies the stored loader into the inherited display config.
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
import com.drarario.daily.dialog.DisplayUtils;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.dialog.StringUtils;
import com.drarario.daily.dialog.TimeFormatter;
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.logic.image.shape.ImageShapeHolder;
import com.drarario.daily.logic.user.PostActionManager;
import com.drarario.daily.view.OperateItemBar;

import in.srain.cube.image.CubeImageView;

/**
 * 首页帖子列表单个子项
 */
public class PostItemVideoView extends PostItemView {

	private static final String		TAG				= "PostItemVideoView";

	private TextView				mStickTopView	= null;

	private ImageView				mTipsImg		= null;
	private CubeImageView			mTopicImg;
	private ImageView				mVideoPlay;

	TextView						operateTagTextView;
	private TextView				mCreateTime;
	private TextView				mExcerptTextView;
	private TextView				mDurationTextView;

	private ViewGroup				mImageBox;

	private LinearLayout			mOperateItemBarBox;
	private OperateItemBar			mOperateItemBar;

	private in.srain.cube.image.ImageLoader	mImageLoader	= null;
	private boolean					mInit			= false;

	// 图片的高宽比
	private float					mScale			= -1;

	Post							mPost;

	Context							mContext;

	public PostItemVideoView(Context context) {
		super(context);
		mContext = context;
		// initView inflates with mContext, so mContext must be set before it runs.
		initView();
	}

	public PostItemVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public PostItemVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	/**
	 * 设置图片加载器
	 * 
	 * @param imageLoader
	 */
	@Override
	public void setImageLoader(in.srain.cube.image.ImageLoader imageLoader) {
		mImageLoader = imageLoader;
		mImageLoader.setImageLoadHandler(ImageShapeHolder.get("createpostitemshape"));
	}

	/**
	 * @param post
	 *            帖子数据
	 */
	@Override
	public void setData(Post post, String extName) {
		if (post != null) {
			mPost = post;

			if (post.isStickTop()) {
				mStickTopView.setVisibility(View.VISIBLE);
			} else {
				mStickTopView.setVisibility(View.GONE);
			}

			// top - 重置tag的id 复用的时候不这么做ids就不对
			operateTagTextView.setTag(null);

			// top - create
			String tagName = post.tactics;
			String content = "";
			// Both a non-empty tag name and a positive id are required; e.g. tagId 7 and tagName
			// "news" give the text " #news" and the view tag "7#news", otherwise content stays
			// empty and tagName keeps post.tactics.
			if (!StringUtils.isEmpty(post.tagName) && post.tagId > 0) {
				tagName = "#" + post.tagName;
				content = " " + tagName;
				operateTagTextView.setTag(new String(post.tagId + "#" + post.tagName));
			}
			operateTagTextView.setText(content);
			operateTagTextView.setVisibility(StringUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
			operateTagTextView.setOnClickListener(new PostItemVideoTagClickListener(this, post));
			operateTagTextView.setText("");
			operateTagTextView.setVisibility(View.INVISIBLE);

			mCreateTime.setText(TimeFormatter.formatDateTimeAgo(post.date));

			// bottom
			String excerpt = post.title;
			mExcerptTextView.setText(excerpt);
			mExcerptTextView.setVisibility(!StringUtils.isEmpty(excerpt) ? View.VISIBLE : View.GONE);
			
			// The duration text is written only when the post carries metaExtra.
			if (mPost != null && mPost.metaExtra != null) {
				mDurationTextView.setText(mPost.metaExtra.duration);
			}

			mOperateItemBar.setAuthorAvatar(post.authorAvatar);
			mOperateItemBar.setLikeCount(post.likeCnt);
			mOperateItemBar.setLike(post.isLiked());
			mOperateItemBar.setCommentCount(post.commentCnt);
			// image - 固定 16:9
			mScale = (float) 9 / 16;
			int width = DisplayUtils.getScreenWidth(mContext);
			int height = (int) (width * mScale);
			ViewGroup.LayoutParams params = mImageBox.getLayoutParams();
			params.width = width;
			params.height = height;
			mImageBox.setLayoutParams(params);

			Logger.debug("scale", "params image: h*w = " + (post.imageHeight * 1) + "*" + (post.imageWidth * 1));
			Logger.debug("scale", "params item: h*w = " + (9 * 1) + "*" + (16 * 1));

			// Every field of the inherited config is rewritten on each bind, so nothing from an
			// earlier post carries over when the view is reused.
			mDisplayConfig.caller = getClass().getName();
			mDisplayConfig.url = post.image;
			mDisplayConfig.imageView = mTopicImg;
			mDisplayConfig.width = width;
			mDisplayConfig.height = height;
			mDisplayConfig.imageLoader = mImageLoader;
			mDisplayConfig.options = options;
			ImageLoader2.display(getContext(), mDisplayConfig);

			mVideoPlay.setOnClickListener(new PostItemVideoPlayClickListener(this));

		}
	}

	protected void initView() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View parent = inflater.inflate(R.layout.view_item_post_video, this, true);

		// parent
		mStickTopView = (TextView) parent.findViewById(R.id.stick_top);
		mTipsImg = (ImageView) parent.findViewById(R.id.tips);
		mTopicImg = (CubeImageView) parent.findViewById(R.id.image);
		mVideoPlay = (ImageView) parent.findViewById(R.id.post_list_video_play);
		mImageBox = (ViewGroup) parent.findViewById(R.id.image_box);
		// top
		operateTagTextView = (TextView) parent.findViewById(R.id.operateTag);
		mCreateTime = (TextView) parent.findViewById(R.id.createTime);
		// bottom
		mExcerptTextView = (TextView) parent.findViewById(R.id.excerpt);
		mDurationTextView = (TextView) parent.findViewById(R.id.duration);
		mOperateItemBarBox = (LinearLayout) parent.findViewById(R.id.operateItemBarBox);
		// The bar is created in code rather than inflated: all items are disabled, only share is
		// turned back on, then it is added into operateItemBarBox.
		mOperateItemBar = new OperateItemBar(mContext);
		mOperateItemBar.iconsize(2).enableAll(false);
		mOperateItemBar.enableShare(true).enableShareTitle(false, 4);
		mOperateItemBarBox.addView(mOperateItemBar);
		mOperateItemBar.setOnOperateBarItemClickListener(new PostItemVideoOperateCallback(this));

		// Creation time is hidden once here, although setData still writes its text on every bind.
		mCreateTime.setVisibility(View.GONE);
	}

	/* package */final void doLikeClick() {
		// Acts on the post from the latest setData, passing the FSMain instance as context; before
		// any bind mPost is null and the click does nothing.
		Logger.debug(TAG, "doLikeClick");
		if (mPost != null) {
			PostActionManager.getInstance().onPostLikeClicked(FSMain.getInstance(), mPost);
		}
	}

}
