/*
 * Renders one article or music post as a feed row. initView inflates the layout once and builds an
 * operate bar, and setData then fills that same view for each post it is bound to. setImageLoader
 * must run before setData, since setData hands the stored loader to ImageLoader2 through the
 * inherited mDisplayConfig. Click listeners are given this view, and mPost, operateTagTextView and
 * doLikeClick are package-private, so helpers in this package can use them.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarario.daily.FSMain;
import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.dialog.StringUtils;
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.logic.image.shape.ImageShapeHolder;
import com.drarario.daily.logic.user.PostActionManager;
import com.drarario.daily.view.OperateItemBar;

import in.srain.cube.image.CubeImageView;

public class PostItemArticleView extends PostItemView {

	Context mContext;
	private static final String TAG = "PostItemArticleView";
	private CubeImageView coverImageView;
	private TextView titleTextView;
	TextView operateTagTextView;
	private TextView createTimeTextView;
	private OperateItemBar mOperateItemBar;
	private LinearLayout mOperateItemBarBox;
	private ImageView mVideoPlay;
	private TextView mStickTopView;
	private in.srain.cube.image.ImageLoader mImageLoader;
	/**
	 * Overwritten by every non-null setData, so this default only holds until the first bind.
	 */
	private String postType = "article";
	Post mPost;

	/**
	 * Each constructor stores the context before initView, because initView inflates through
	 * mContext.
	 */
	public PostItemArticleView(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	public PostItemArticleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView();
	}

	public PostItemArticleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	/**
	 * Installs the post-item shape handler on the passed loader object itself, so anything else
	 * using that loader sees the same handler.
	 */
	@Override
	public void setImageLoader(in.srain.cube.image.ImageLoader imageLoader) {
		mImageLoader = imageLoader;
		mImageLoader.setImageLoadHandler(ImageShapeHolder.create("createpostitemshape"));
	}

	@Override
	public void setData(Post post, String postType) {
		// A null post changes nothing, so the row keeps showing whatever it was last bound to.
		if (post == null) {
			return;
		}
		this.mPost = post;
		this.postType = postType;
		
		if (post.isStickTop()) {
			mStickTopView.setVisibility(View.VISIBLE);
		} else {
			mStickTopView.setVisibility(View.GONE);
		}

		titleTextView.setText(post.title);

		mDisplayConfig.tag = getClass().getName();
		mDisplayConfig.url = post.imageSmall;
		mDisplayConfig.imageView = coverImageView;
		mDisplayConfig.imageLoader = mImageLoader;
		mDisplayConfig.displayOptions = options;
		ImageLoader2.display(getContext(), mDisplayConfig);
		
		String tactics = post.tactics;
		// Cleared first so a reused row never keeps the previous post's tag. It is set again only
		// for a non-empty name and an id above 0: id 12 and name cats give the tag 12#cats and the
		// text " #cats".
		operateTagTextView.setTag(null);
		String tagName = "";
		if (!StringUtils.isEmpty(post.tagName) && post.tagId > 0) {
			tagName = " #" + post.tagName; 
			operateTagTextView.setTag(new String(post.tagId + "#" + post.tagName));
		}
		operateTagTextView.setText(tagName);
		operateTagTextView.setOnClickListener(new ArticleTagClickListener(this, post));
		// The operate tag is kept hidden.
		operateTagTextView.setText("");
		operateTagTextView.setVisibility(View.INVISIBLE);

		mOperateItemBar.setAuthorAvatar(post.authorAvatar);
		mOperateItemBar.setLikeCount(post.likeCnt);
		mOperateItemBar.setLike(post.isLiked());
		mOperateItemBar.setCommentCount(post.commentCnt);

		boolean isArticle = "article".equalsIgnoreCase(this.postType);
		// Calling equalsIgnoreCase on the constant means a null postType matches neither type, so
		// the play icon stays hidden.
		boolean isMusic = "music".equalsIgnoreCase(this.postType);

		mVideoPlay.setVisibility(isMusic ? View.VISIBLE : View.GONE);
		if (isMusic) {
			mVideoPlay.setImageResource(R.drawable.ic_post_play);
		}
		mVideoPlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	protected void initView() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.view_item_post_article, this, true);	
		mStickTopView = (TextView) v.findViewById(R.id.stick_top);
		titleTextView = (TextView) v.findViewById(R.id.post_list_title);
		operateTagTextView = (TextView) v.findViewById(R.id.operateTag);
		createTimeTextView = (TextView) v.findViewById(R.id.create_time);
		coverImageView = (CubeImageView) v.findViewById(R.id.post_list_cover);
		mVideoPlay = (ImageView) v.findViewById(R.id.post_list_video_play);

		mOperateItemBarBox = (LinearLayout) v.findViewById(R.id.operateItemBarBox);
		// The bar is built in code rather than inflated, and enableAll(false) runs before
		// enableShare(true), so sharing is the last switch applied.
		mOperateItemBar = new OperateItemBar(mContext);
		mOperateItemBar.iconsize(2).enableAll(false);
		mOperateItemBar.enableShare(true).enableShareTitle(false, 4);
		mOperateItemBarBox.addView(mOperateItemBar);
		mOperateItemBar.setOnOperateBarItemClickListener(new ArticleOperateListener(this));
		createTimeTextView.setVisibility(View.GONE);
	}
	
	final void doLikeClick() {
		Logger.log(TAG, "doLikeClick");
		// Does nothing until setData has stored a post.
		if (mPost != null ) {
			PostActionManager.getInstance().onPostLikeClicked(FSMain.getInstance(), mPost);
		}
	}
}
