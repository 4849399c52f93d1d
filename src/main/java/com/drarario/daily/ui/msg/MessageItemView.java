/*
 * Row view for one message. It inflates its layout into itself, and setData fills in the sender's
 * name, the message text, a relative time, an optional post cover and the sender's avatar. One
 * ImageLoader2.DisplayConfig is reused, first aimed at the cover and then at the avatar. Clicks on
 * the avatar or the name go to MessageAuthorClickListener, which reads mMessage.
 */
package com.drarario.daily.ui.msg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.dialog.TimeFormatter;
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.logic.image.display.DisplayOptions;

public class MessageItemView extends RelativeLayout {
	private Context mContext;
	private TextView titleTextView;
	private TextView createTimeTextView;
	private ImageView coverImageView;
	private ImageView mAuthorAvatar;
	private TextView operateTagTextView;

	/**
	 * The last message accepted by setData; MessageAuthorClickListener reads it.
	 */
	com.drarario.daily.api.model.Message mMessage;

	private int mode = 1;
	/**
	 * The same drawable serves as the cover's loading image and its failure image.
	 */
	private int holder = R.drawable.cover_default_140;
	private ImageLoader2.DisplayConfig mDisplayConfig = new ImageLoader2.DisplayConfig(mode, holder, holder);
	private DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder().setLoadingImage(holder).setFailImage(holder).build();
	private DisplayOptions avatarOptions = new DisplayOptions.DisplayOptionsBuilder().setLoadingImage(R.drawable.avatar_default_76).setFailImage(R.drawable.avatar_default_76).build();

	public MessageItemView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public MessageItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public MessageItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	public void setData(com.drarario.daily.api.model.Message message) {
		// Returns before any change when the message or its user is null, so mMessage and every
		// shown field keep their earlier values.
		if (message == null || message.user == null) {
			return;
		}
		mMessage = message;

		titleTextView.setText(message.user.displayName);
		// Clears any liked icon that a recycled view kept from an earlier like message.
		operateTagTextView.setBackgroundResource(R.drawable.transparent);
		operateTagTextView.setText(message.content);
		createTimeTextView.setText(TimeFormatter.formatDateTimeAgo(message.createTime));

		// Only comment and like messages, in any letter case, show the post cover.
		boolean showPostCover = false;
		if ("comment".equalsIgnoreCase(message.type)) {
			showPostCover = true;
		}
		if ("like".equalsIgnoreCase(message.type)) {
			showPostCover = true;
		}

		mDisplayConfig.tag = getClass().getName();
		mDisplayConfig.imageView = coverImageView;
		mDisplayConfig.options = options;
		if (showPostCover) {
			coverImageView.setVisibility(View.VISIBLE);
			// A comment or like without a post makes the cover visible but requests no image for
			// it.
			if (message.post != null) {
				mDisplayConfig.url = message.post.imageSmall;
				ImageLoader2.display(getContext(), mDisplayConfig);
			}
		} else {
			// INVISIBLE keeps the cover's layout space, unlike GONE.
			coverImageView.setVisibility(View.INVISIBLE);
			mDisplayConfig.url = "";
			ImageLoader2.display(getContext(), mDisplayConfig);
		}

		if ("like".equalsIgnoreCase(message.type)) {
			operateTagTextView.setText("");
			operateTagTextView.setBackgroundResource(R.drawable.ic_message_liked);
		}

		if (message.user != null) {
			// Aims the shared config at the avatar; the cover display call has already been made
			// with the earlier values.
			mDisplayConfig.imageView = mAuthorAvatar;
			mDisplayConfig.options = avatarOptions;
			mDisplayConfig.url = message.user.avatar;
			ImageLoader2.display(getContext(), mDisplayConfig);
		}
	}

	protected void initView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_user_message, this, true);
		titleTextView = (TextView) view.findViewById(R.id.post_list_title);
		operateTagTextView = (TextView) view.findViewById(R.id.operateTag);
		createTimeTextView = (TextView) view.findViewById(R.id.create_time);
		coverImageView = (ImageView) view.findViewById(R.id.post_list_cover);
		mAuthorAvatar = (ImageView) view.findViewById(R.id.post_author_avatar);

		mAuthorAvatar.setOnClickListener(onClickListener);
		titleTextView.setOnClickListener(onClickListener);
	}

	/**
	 * Field initializers run before any constructor body, so this listener exists by the time
	 * initView attaches it.
	 */
	private OnClickListener onClickListener = new MessageAuthorClickListener(this);

}
