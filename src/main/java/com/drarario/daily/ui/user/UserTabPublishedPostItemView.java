/*
 * Binds one published topic post to a row that shows its creation month and day, its title, a
 * cover image and a tag label. Callers give the view an image loader, then call setData per post.
 * The cover is displayed through a single display config kept for the life of the view and
 * refilled on each bind. The date is taken from dateMills, which
 * UserTabPublishedFragment.parsePostDates derives from the post's date string, and tag clicks
 * reach PublishedItemTagClickListener with the bound post.
 */
package com.drarario.daily.ui.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.dialog.StringUtils;
import com.drarario.daily.dialog.TimeFormatter;
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.logic.image.display.DisplayOptions;

import in.srain.cube.image.CubeImageView;

import java.util.Calendar;

public class UserTabPublishedPostItemView extends RelativeLayout {

	private in.srain.cube.image.ImageLoader mImageLoader;
	private Context mContext;
	private CubeImageView coverImageView;
	TextView operateTagTextView;
	private TextView titleTextView;
	private TextView createDayTextView;
	private TextView createMonthTextView;
	private Post mPost;

	private int mode = 1;
	private int holder = R.drawable.cover_default_140;
	/**
	 * Built once with mode 1 and the cover placeholder for both holder slots; setData only changes
	 * its tag, URL, view and options.
	 */
	private ImageLoader2.DisplayConfig mDisplayConfig = new ImageLoader2.DisplayConfig(mode, holder, holder);

	private DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder()
		  .loadingResId(R.drawable.cover_default_140)
		  .failResId(R.drawable.cover_default_140)
		  .build();
	
	public UserTabPublishedPostItemView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public UserTabPublishedPostItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public UserTabPublishedPostItemView(Context context, AttributeSet attrs, int defStyle) {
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
		final Calendar calendar = Calendar.getInstance();
		// Read in the default time zone; the zero-based Calendar.MONTH goes to getMonthName, e.g.
		// 11 for a December date.
		calendar.setTimeInMillis(mPost.dateMills);
		
		// month
		createMonthTextView.setText(TimeFormatter.getMonthName(calendar.get(Calendar.MONTH)));
		// date
		createDayTextView.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
		
		// title
		titleTextView.setText(mPost.title);
		// image
		mDisplayConfig.tag = (this.getClass().getName());
		// One image per row, so the config is filled once per bind with the cover's URL, view and
		// options.
		mDisplayConfig.imageUrl = mPost.imageSmall;
		mDisplayConfig.imageView = coverImageView;
		mDisplayConfig.options = options;
		ImageLoader2.display(getContext(), mDisplayConfig);
		
		// Cleared first so a reused view never keeps the id#name tag of an earlier post.
		operateTagTextView.setTag(null);
		String operateTag = mPost.tactics;
		// With tagName "food" and tagId 5 the label reads "food" and the tag is "5#food"; an empty
		// name or an id of 0 or less keeps the tactics text.
		if (StringUtils.isNotEmpty(mPost.tagName) && mPost.tagId > 0) {
			operateTag = mPost.tagName;
			operateTagTextView.setTag(new String(mPost.tagId + "#" + mPost.tagName));
		}
		// tag
		operateTagTextView.setText(operateTag);
		// A fresh listener per bind ties clicks to the post shown now.
		operateTagTextView.setOnClickListener(new PublishedItemTagClickListener(this, mPost));
	}

	protected void initView() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Inflated into this view itself, which then acts as the row's root.
		View view = inflater.inflate(R.layout.view_item_user_published_post_topic, this, true);
		// title
		titleTextView = (TextView) view.findViewById(R.id.post_list_title);

		// tag
		operateTagTextView = (TextView) view.findViewById(R.id.operateTag);
		coverImageView = (CubeImageView) view.findViewById(R.id.post_list_cover);
		
		// date
		createDayTextView = (TextView) view.findViewById(R.id.create_day);
		createMonthTextView = (TextView) view.findViewById(R.id.create_month);
	}
	
}
