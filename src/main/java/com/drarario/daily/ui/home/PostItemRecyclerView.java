/*
 * Binds one Post to a half-width grid cell inflated from view_item_post_recycler. Each constructor
 * inflates the layout and looks up the child views. setImageLoader stores the loader that setData
 * later writes into the inherited display config. setData fills the caption, sizes the image box
 * from the post's image dimensions and starts the cover load through ImageLoader2, so the loader
 * has to be set before the first bind. The operate bar box and the play button are both hidden,
 * leaving only the image and its caption.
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
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.logic.image.shape.ImageShapeHolder;
import com.drarario.daily.logic.user.PostActionManager;

import in.srain.cube.image.CubeImageView;

/**
 * 首页帖子列表单个子项
 */
public class PostItemRecyclerView extends PostItemView {

	private static final String		TAG				= "PostItemVideoView";

	private TextView				mStickTopView	= null;

	private ImageView				mTipsImg		= null;
	private CubeImageView			mTopicImg;
	private ImageView				mVideoPlay;

	private TextView				mExcerptTextView;

	private ViewGroup				mImageBox;
	private LinearLayout			mOperateItemBarBox;

	private in.srain.cube.image.ImageLoader	mImageLoader	= null;
	private boolean					mInit			= false;

	// 图片的高宽比
	private float					mScale			= -1;

	Post							mPost;

	Context							mContext;

	public PostItemRecyclerView(Context context) {
		super(context);
		mContext = context;
		// initView inflates with mContext, so the field has to be assigned on the line above
		// first.
		initView();
	}

	public PostItemRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public PostItemRecyclerView(Context context, AttributeSet attrs, int defStyle) {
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
		// setData copies this same loader into mDisplayConfig, so without this call the display
		// request carries the field's initial null.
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
				mStickTopView.setVisibility(View.GONE);
			} else {
				mStickTopView.setVisibility(View.GONE);
			}

			// bottom
			String excerpt = post.title;
			// The caption uses the title and falls back to the excerpt; when both are empty the
			// text view is set to GONE and takes no space.
			if (StringUtils.isEmpty(excerpt)) {
				excerpt = post.excerpt;
			}
			mExcerptTextView.setText(excerpt);
			mExcerptTextView.setVisibility(StringUtils.isEmpty(excerpt) ? View.GONE : View.VISIBLE);

			// image
			int imgHeight = post.imageHeight;
			int imgWidth = post.imageWidth;
			// A missing or non-positive dimension turns both sides into 1, giving a ratio of 1.0
			// instead of a division by zero.
			boolean validSize = (imgHeight > 0 && imgWidth > 0);
			imgHeight = validSize ? imgHeight : 1;
			imgWidth = validSize ? imgWidth : 1;
			mScale = (float) imgHeight / imgWidth;

			// create scale normal real - 1/2
			int margin = (int) getResources().getDimension(R.dimen.dimen_recycler_padding);

			// Half the screen width minus the padding gives one column; e.g. screen 1080 and
			// margin 24 give width 528, and an image of height 800 and width 600 (ratio 1.333)
			// gives height 704.
			int width = (DisplayUtils.getScreenWidth(mContext) - margin) / 2;
			int height = (int) (width * mScale);
			ViewGroup.LayoutParams params = mImageBox.getLayoutParams();
			params.width = width;
			params.height = height;
			mImageBox.setLayoutParams(params);
			Logger.debug("scale", "params image: h*w = " + (imgHeight * 1) + "*" + (imgWidth * 1));

			// mDisplayConfig is one object per view, so every field is rewritten on each bind and
			// nothing from an earlier post carries over when the view is reused.
			mDisplayConfig.caller = getClass().getName();
			mDisplayConfig.url = post.imageMedium;
			mDisplayConfig.imageView = mTopicImg;
			mDisplayConfig.width = width;
			mDisplayConfig.height = height;
			mDisplayConfig.imageLoader = mImageLoader;
			mDisplayConfig.options = options;
			ImageLoader2.display(getContext(), mDisplayConfig);

			mVideoPlay.setVisibility(View.GONE);
			mVideoPlay.setOnClickListener(new PostItemRecyclerVideoClickListener(this));
		}
	}

	protected void initView() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View parent = inflater.inflate(R.layout.view_item_post_recycler, this, true);

		// parent
		mStickTopView = (TextView) parent.findViewById(R.id.stick_top);
		mTipsImg = (ImageView) parent.findViewById(R.id.tips);
		mTopicImg = (CubeImageView) parent.findViewById(R.id.image);
		mVideoPlay = (ImageView) parent.findViewById(R.id.post_list_video_play);
		mImageBox = (ViewGroup) parent.findViewById(R.id.image_box);
		// body
		mExcerptTextView = (TextView) parent.findViewById(R.id.excerpt);
		// bottom
		mOperateItemBarBox = (LinearLayout) parent.findViewById(R.id.operateItemBarBox);

		// Hidden once at inflation; setData never shows it again.
		mOperateItemBarBox.setVisibility(View.GONE);

	}

	private void doLikeClick() {
		Logger.debug(TAG, "doLikeClick");
		if (mPost != null) {
			PostActionManager.getInstance().onPostLikeClicked(FSMain.getInstance(), mPost);
		}
	}

}
