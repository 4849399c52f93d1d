/*
 * Binds one published photo post to a row that shows its creation month and day, an excerpt as the
 * title, a cover image and a tag label. Callers set the image loader before setData, since the
 * cover is drawn through ImageShapeHolder with whatever loader the view holds at bind time. The
 * date comes from the post's dateMills, which UserTabPublishedFragment.parsePostDates fills from
 * the date string. Tag clicks go to PublishedPhotoTagClickListener with the bound post.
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
import com.drarario.daily.logic.image.shape.ImageShapeHolder;
import com.drarario.daily.logic.image.display.DisplayOptions;

import in.srain.cube.image.CubeImageView;

import java.util.Calendar;

public class UserTabPublishedPostItemPhotoView extends RelativeLayout {

	private in.srain.cube.image.ImageLoader mImageLoader;
	private Context mContext;
	private CubeImageView coverImageView;
	TextView operateTagTextView;
	private TextView titleTextView;
	private TextView createDayTextView;
	private TextView createMonthTextView;
	private Post mPost;

	private DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder()
		  .loadingResId(R.drawable.cover_default_140)
		  .failResId(R.drawable.cover_default_140)
		  .build();
	
	public UserTabPublishedPostItemPhotoView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public UserTabPublishedPostItemPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public UserTabPublishedPostItemPhotoView(Context context, AttributeSet attrs, int defStyle) {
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
		// Calendar uses the device's default zone; Calendar.MONTH is zero-based, so a March date
		// passes 2 to getMonthName, and the day is shown as a plain number such as "7".
		calendar.setTimeInMillis(mPost.dateMills);
		
		// month
		createMonthTextView.setText(TimeFormatter.getMonthName(calendar.get(Calendar.MONTH)));
		// date
		createDayTextView.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
		
		// title
		titleTextView.setText(mPost.excerpt);
		// image
		ImageShapeHolder.display(mPost.imageSmall, coverImageView, mImageLoader);
		// tag
		operateTagTextView.setTag(null);
		// Same rule as the topic row: a non-empty tag name with a positive id wins over tactics
		// and stores "id#name" as the view tag; otherwise the tag is cleared to null above.
		String operateTag = mPost.tactics;
		if (StringUtils.isNotEmpty(mPost.tagName) && mPost.tagId > 0) {
			operateTag = mPost.tagName;
			operateTagTextView.setTag(new String(mPost.tagId + "#" + mPost.tagName));
		}
		operateTagTextView.setText(operateTag);
		// Rebuilt on every bind so the listener holds the post currently shown.
		operateTagTextView.setOnClickListener(new PublishedPhotoTagClickListener(this, mPost));
	}

	protected void initView() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Attached straight to this layout, so the row's children come from the photo item layout.
		View view = inflater.inflate(R.layout.view_item_user_published_post_photo, this, true);
		// title
		titleTextView = (TextView) view.findViewById(R.id.post_list_title);

		// tag
		operateTagTextView = (TextView) view.findViewById(R.id.operateTag);
		
		// date
		createDayTextView = (TextView) view.findViewById(R.id.create_day);
		createMonthTextView = (TextView) view.findViewById(R.id.create_month);

		coverImageView = (CubeImageView) view.findViewById(R.id.post_list_cover);
	}
	
}
