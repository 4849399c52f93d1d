/*
 * Binds one liked post to a row that shows its title, a cover image, the author's avatar and a tag
 * label, all inflated from one layout in the constructors. Callers create the view, hand it an
 * image loader through setImageLoader, then call setData for each post. setData copies whichever
 * loader is set at that moment into the shared display config, so a loader set later only takes
 * effect on the next bind. One config object is filled and displayed twice per bind, first for the
 * cover and then for the avatar. Clicks on the avatar and on the tag go to separate listener
 * classes.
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
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.logic.image.display.DisplayOptions;

import in.srain.cube.image.CubeImageView;

public class UserTabLikedPostItemView extends RelativeLayout {

	private in.srain.cube.image.ImageLoader mImageLoader;
	private Context mContext;
	private CubeImageView coverImageView;
	private ImageView mAuthorAvatar;
	TextView operateTagTextView;
	private TextView titleTextView;
	private TextView createTimeTextView;
	Post mPost;

	private int mode = 1;
	private int holder = R.drawable.cover_default_140;
	/**
	 * One config serves every image in this row; setData overwrites its fields before each display
	 * call instead of building a new config.
	 */
	private ImageLoader2.DisplayConfig mDisplayConfig = new ImageLoader2.DisplayConfig(mode, holder, holder);

    private DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder()
		  .loadingResId(R.drawable.cover_default_140)
		  .failResId(R.drawable.cover_default_140)
		  .build();
    
	private DisplayOptions avatarOptions = new DisplayOptions.DisplayOptionsBuilder()
			.loadingResId(R.drawable.avatar_default_76)
			.failResId(R.drawable.avatar_default_76)
			.build();
	
	
	public UserTabLikedPostItemView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public UserTabLikedPostItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public UserTabLikedPostItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	public void setImageLoader(in.srain.cube.image.ImageLoader l) {
		mImageLoader = l;
	}

	public void setData(Post post) {
		if (post == null) {
			return;
		}
		mPost = post;
		
		// title
		titleTextView.setText(mPost.title);
		// image
		mDisplayConfig.tag = (this.getClass().getName());
		mDisplayConfig.imageLoader = mImageLoader;
		mDisplayConfig.imageUrl = mPost.imageSmall;
		mDisplayConfig.imageView = coverImageView;
		mDisplayConfig.options = options;
		ImageLoader2.display(getContext(), mDisplayConfig);
		
		// avatar
		mDisplayConfig.imageUrl = mPost.authorAvatar;
		mDisplayConfig.imageView = mAuthorAvatar;
		mDisplayConfig.options = avatarOptions;
		// Second display reuses the tag and loader already stored for the cover call, changing
		// only the URL, target view and options to the avatar's.
		ImageLoader2.display(getContext(), mDisplayConfig);
		
		// Reset first so a view bound again for a post without a valid tag does not keep the
		// previous post's id#name value.
		operateTagTextView.setTag(null);
		String operateTag = mPost.tactics;
		// A non-empty tag name with a positive id replaces the tactics text; e.g. tagId 12 and
		// tagName "travel" give the label "travel" and the view tag "12#travel". Otherwise the
		// label shows tactics and the tag stays null.
		if (StringUtils.isNotEmpty(mPost.tagName) && mPost.tagId > 0) {
			operateTag = mPost.tagName;
			operateTagTextView.setTag(new String(mPost.tagId + "#" + mPost.tagName));
		}
		// tag
		operateTagTextView.setText(operateTag);
		// A fresh listener on each bind, so a click refers to the post shown now.
		operateTagTextView.setOnClickListener(new LikedItemTagClickListener(this, mPost));
	}

	protected void initView() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.view_item_user_liked_post_topic, this, true);
		// title
		titleTextView = (TextView) view.findViewById(R.id.post_list_title);

		// tag
		operateTagTextView = (TextView) view.findViewById(R.id.operateTag);
		// date
		createTimeTextView = (TextView) view.findViewById(R.id.create_time);
		coverImageView = (CubeImageView) view.findViewById(R.id.post_list_cover);
		mAuthorAvatar = (ImageView) view.findViewById(R.id.post_author_avatar);
		mAuthorAvatar.setOnClickListener(new LikedItemAuthorClickListener(this));
	}
	
}
