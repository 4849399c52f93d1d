/*
 * Shows one photo post in the liked list: the excerpt, a cover image, the author avatar and a tag
 * label. The adapter supplies the shared cube image loader through setImageLoader before calling
 * setData. setData binds a post and rewires the tag click for it, while the author-avatar click is
 * wired once at inflation.
 */
package com.drarario.daily.ui.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.dialog.StringUtils;
import com.drarario.daily.logic.image.display.AvatarImageLoader;
import com.drarario.daily.logic.image.display.DisplayOptions;

import in.srain.cube.image.CubeImageView;

public class UserTabLikedPostItemPhotoView extends RelativeLayout {
	private Context mContext;
	private TextView titleTextView;
	TextView operateTagTextView;
	private TextView createTimeTextView;
	private CubeImageView coverImageView;
	private ImageView mAuthorAvatar;

	Post mPost;

	/**
	 * Must be set before setData, because loadImage receives it when loading the cover.
	 */
	private in.srain.cube.image.ImageLoader mImageLoader;

	private DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder().showImageOnLoading(R.drawable.cover_default_140)
			.showImageOnFail(R.drawable.cover_default_140).build();

	public UserTabLikedPostItemPhotoView(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	public UserTabLikedPostItemPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	public UserTabLikedPostItemPhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView();
	}

	public void setImageLoader(in.srain.cube.image.ImageLoader loader) {
		this.mImageLoader = loader;
	}

	public void setData(Post post) {
		if (post == null) {
			return;
		}
		this.mPost = post;
		titleTextView.setText(post.excerpt);
		coverImageView.loadImage(mImageLoader, post.imageSmall);

		AvatarImageLoader.display(post.authorAvatar, mAuthorAvatar);

		// The tag is cleared first because the row is recycled. Without this, a post with no topic
		// tag would keep the previous post's value.
		operateTagTextView.setTag(null);
		String tag = post.tactics;
		// A non-empty tag name with a positive id replaces tactics as the label and is stored as
		// "id#name" in the view tag, e.g. id 12 and name travel give "12#travel". Otherwise
		// tactics is shown and the tag stays null.
		if (StringUtils.isNotEmpty(post.tagName) && post.tagId > 0) {
			tag = post.tagName;
			operateTagTextView.setTag(new String(post.tagId + "#" + post.tagName));
		}
		operateTagTextView.setText(tag);

		// Rebound on every setData call, so the click always refers to the current post.
		operateTagTextView.setOnClickListener(new LikedPhotoTagClickListener(this, post));
	}

	protected void initView() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.view_item_user_liked_post_photo, this, true);
		titleTextView = (TextView) view.findViewById(R.id.post_list_title);
		operateTagTextView = (TextView) view.findViewById(R.id.operateTag);
		createTimeTextView = (TextView) view.findViewById(R.id.create_time);
		coverImageView = (CubeImageView) view.findViewById(R.id.post_list_cover);
		mAuthorAvatar = (ImageView) view.findViewById(R.id.post_author_avatar);

		// Wired once here, unlike the tag click, which is rebound in every setData call.
		mAuthorAvatar.setOnClickListener(new LikedPhotoAuthorClickListener(this));
	}
}
