/*
 * Fills one topic into a row layout and reports taps on it. initView inflates the layout into this
 * RelativeLayout and keeps the cover and two label views. setData fills those views and loads the
 * cover through one reusable display config. onClick passes the whole row, not the tapped child,
 * to the listener set last.
 */
package com.drarario.daily.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.api.model.Topic;
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.logic.image.display.DisplayOptions;

/**
 * Search result row for one topic: cover, name and follower count. A tap anywhere on the row is
 * reported to one listener with this view as the item.
 */
public class SearchResultItemTopicView extends RelativeLayout implements View.OnClickListener {

	private ImageView mCover;
	private TextView mMainLabel;
	private TextView mSubLabel;

	/**
	 * The same object is refilled on every setData call, so each cover load for this row
	 * overwrites its fields.
	 */
	private ImageLoader2.DisplayConfig mDisplayConfig = new ImageLoader2.DisplayConfig();

	/**
	 * The placeholder and the error image are the same drawable, so a failed cover looks the same
	 * as one still loading.
	 */
	private DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder()
		.placeholder(R.drawable.cover_default_120).errorImage(R.drawable.cover_default_120).build();

	private OnItemViewClickListener mOnItemViewClickListener;

	public SearchResultItemTopicView(Context context) {
		super(context);
		initView();
	}

	public SearchResultItemTopicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// With attachToRoot true, the layout's views become this row's children and inflate
		// returns this view, so the lookups below search the row.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_item_search_result_topic, this, true);
		// Only the itemLayout child gets the click listener, so a tap on the row reaches onClick
		// only through that view.
		view.findViewById(R.id.itemLayout).setOnClickListener(this);
		mCover = (ImageView) view.findViewById(R.id.cover);
		mMainLabel = (TextView) view.findViewById(R.id.itemFunction);
		mSubLabel = (TextView) view.findViewById(R.id.itemResult);
	}

	/**
	 * A null topic is ignored and leaves the row as it was.
	 */
	public void setData(Topic topic) {
		if (topic != null) {
			mMainLabel.setText(topic.name);
			// The follower count is placed into a format string resource rather than joined onto
			// the text.
			mSubLabel.setText(getResources().getString(R.string.s_topic_follow_cnt, topic.followCnt));

			mDisplayConfig.type = 1;
			mDisplayConfig.url = topic.cover;
			mDisplayConfig.imageView = mCover;
			mDisplayConfig.options = options;
			ImageLoader2.display(getContext(), mDisplayConfig);
		}
	}

	public interface OnItemViewClickListener {
		public void onItemViewClick(View itemView);
	}

	@Override
	public void onClick(View v) {
		// If no listener is set, the tap is dropped.
		if (mOnItemViewClickListener != null) {
			mOnItemViewClickListener.onItemViewClick(this);
		}
	}

	public void setOnItemViewClickListener(OnItemViewClickListener l) {
		this.mOnItemViewClickListener = l;
	}
}
