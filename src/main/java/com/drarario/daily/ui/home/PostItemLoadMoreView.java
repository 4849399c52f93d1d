/*
 * Shows a fixed load-more row. initView inflates its layout once, and both setImageLoader and
 * setData are empty, so binding a post or a loader leaves the row unchanged.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;

public class PostItemLoadMoreView extends PostItemView {

	private Context mContext;
	private static final String TAG = "PostItemLoadMoreView";
	private boolean mInit = false;
	@SuppressWarnings("unused")
	private Post mPost;

	public PostItemLoadMoreView(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	public PostItemLoadMoreView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView();
	}

	public PostItemLoadMoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	@Override
	public void setImageLoader(in.srain.cube.image.ImageLoader imageLoader) {

	}

	/**
	 * The post and the type are ignored, so the same row serves any position it is bound to.
	 */
	@Override
	public void setData(Post post, String postType) {

	}

	protected void initView() {
		LayoutInflater.from(mContext).inflate(R.layout.view_item_post_loadmore, this, true);	
	}
}
