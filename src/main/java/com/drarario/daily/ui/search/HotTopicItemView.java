/*
 * Binds one topic into a row inflated from view_item_hot_topic. setData fills the name and
 * follower count and loads the cover through ImageLoader2. A click listener built once in initView
 * handles taps.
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
 * Row of the hot topics list: cover, name and follower count. A tap opens the topic.
 */
public class HotTopicItemView extends RelativeLayout {

	private ImageView mCover;
	private TextView mName;
	private TextView mFollowCount;

	/**
	 * The last topic bound through setData; it stays null until the first non-null topic arrives.
	 */
	Topic mTopic;

	/**
	 * One config is reused for every bind, so each setData overwrites its url and view before
	 * display.
	 */
	private ImageLoader2.DisplayConfig mDisplayConfig = new ImageLoader2.DisplayConfig();

	private DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder()
		.placeholder(R.drawable.cover_default_120).errorImage(R.drawable.cover_default_120).build();

	public HotTopicItemView(Context context) {
		super(context);
		initView();
	}

	public HotTopicItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_item_hot_topic, this, true);
		mCover = (ImageView) view.findViewById(R.id.topic_pic);
		mName = (TextView) view.findViewById(R.id.topic_name);
		mFollowCount = (TextView) view.findViewById(R.id.topic_follow_cnt);
		// Built once per view rather than per bind, since the row is recycled and only setData
		// runs again.
		setOnClickListener(new HotTopicClickListener(this));
	}

	/**
	 * A null topic is ignored and leaves the row as it was.
	 */
	public void setData(Topic topic) {
		if (topic != null) {
			mTopic = topic;
			mName.setText(topic.name);
			mFollowCount.setText(getResources().getString(R.string.s_topic_follow_cnt, topic.followCnt));

			mDisplayConfig.type = 1;
			mDisplayConfig.url = topic.cover;
			mDisplayConfig.imageView = mCover;
			mDisplayConfig.options = options;
			ImageLoader2.display(getContext(), mDisplayConfig);
		}
	}
}
