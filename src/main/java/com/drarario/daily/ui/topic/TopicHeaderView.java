/*
 * Header layout for a topic. It inflates its child views, binds a Topic's name, follower count,
 * follow label and cover image, and reports follow clicks. setData stores the topic that
 * TopicFollowClickListener reads, so a click before any data has arrived is ignored. The owning
 * fragment supplies the operator listener through setOnTopicOperatorListener.
 */
package com.drarario.daily.ui.topic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.api.model.Topic;
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.logic.image.display.DisplayOptions;

public class TopicHeaderView extends RelativeLayout {

    private ImageView coverImageView;
    private TextView titleTextView, followCntTextView, followTextView, createTimeTextView;

    /**
     * Each constructor assigns this before calling initView, which inflates using it.
     */
    private Context mContext;

    private LinearLayout mOperateItemBarBox;

    /**
     * A single config is reused on every setData call, and each call overwrites all four of the
     * fields it sets.
     */
    private ImageLoader2.DisplayConfig mDisplayConfig = new ImageLoader2.DisplayConfig();

    /**
     * The same placeholder drawable is shown while the cover loads and when loading fails.
     */
    private DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder()
            .setLoadingResId(R.drawable.cover_default_170).setFailResId(R.drawable.cover_default_170).build();

    /* package */Topic mTopic;

    TopicOperatorListener mOnTopicOperatorListener;

    public TopicHeaderView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TopicHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TopicHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    public void setData(Topic topic) {
        // A null topic leaves both the previous content and mTopic unchanged.
        if (null != topic) {
            mTopic = topic;

            titleTextView.setText(mTopic.name);
            // The count is passed as text into the resource pattern; for example, followCnt 12 is
            // passed as "12".
            String follow = String.format(getResources().getString(R.string.s_topic_follow_cnt), "" + mTopic.followCnt);
            followCntTextView.setText(follow);
            if (mTopic.isFollowing()) {
                followTextView.setText(getResources().getString(R.string.s_followed));
            } else {
                followTextView.setText(getResources().getString(R.string.s_unfollow));
            }
            // The selected state mirrors the follow status, so state-dependent styling matches the
            // label set just above.
            followTextView.setSelected(mTopic.isFollowing());
            mDisplayConfig.mode = 1;
            mDisplayConfig.url = mTopic.cover;
            mDisplayConfig.imageView = coverImageView;
            mDisplayConfig.displayOptions = options;
            ImageLoader2.display(getContext(), mDisplayConfig);
        }
    }

    protected void initView() {
        // With attachToRoot true, inflate adds the layout to this view and returns this view
        // itself.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.view_topic_header, this, true);
        coverImageView = (ImageView) convertView.findViewById(R.id.topic_pic);
        titleTextView = (TextView) convertView.findViewById(R.id.topic_name);
        followCntTextView = (TextView) convertView.findViewById(R.id.topic_follow_cnt);
        followTextView = (TextView) convertView.findViewById(R.id.topic_follow);
        followTextView.setOnClickListener(new TopicFollowClickListener(this));
    }

    public void setOnTopicOperatorListener(TopicOperatorListener listener) {
        mOnTopicOperatorListener = listener;
    }

    public interface TopicOperatorListener {
        public void onFollowClick(long topicId);
    }
}
