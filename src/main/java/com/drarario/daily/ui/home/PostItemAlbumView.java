/*
 * Binds a post to a list item laid out as an album of one large square image and two small ones,
 * all sized from the screen width. All three constructors inflate the layout and wire listeners
 * through initView, and setImageLoader supplies the loader passed with each image request. setData
 * shows the stick-top marker, the title with its tips icon and the author, like and comment counts
 * on an OperateItemBar, then requests up to three images through ImageLoader2. Image clicks go to
 * AlbumDetailClickListener, bar clicks go to AlbumOperateListener, and doLikeClick forwards a like
 * to PostActionManager.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarario.daily.FSMain;
import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.dialog.DisplayUtils;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.dialog.StringUtils;
import com.drarario.daily.dialog.TimeFormatter;
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.logic.image.shape.ImageShapeHolder;
import com.drarario.daily.logic.user.PostActionManager;
import com.drarario.daily.view.OperateItemBar;

import in.srain.cube.image.CubeImageView;

import java.util.ArrayList;

public class PostItemAlbumView extends PostItemView {

    private static final String TAG = "PostItemAlbumView";

    private CubeImageView mTopicImg;
    private CubeImageView mTopicImgCell1;
    private CubeImageView mTopicImgCell2;
    private TextView mCreateTime;
    private TextView mExcerptTextView;
    private TextView mStickTopView;
    private ImageView mTipsImg;
    private OperateItemBar mOperateItemBar;
    private LinearLayout mOperateItemBarBox;
    private ViewGroup mImageBox;
    TextView operateTagTextView;
    private boolean mInit = false;
    /**
     * Ratio of the image box height to the screen width; it stays -1 until setData computes it
     * from a positive large edge and screen width.
     */
    private float mScale = -1;
    Post mPost;
    Context mContext;
    private in.srain.cube.image.ImageLoader mImageLoader;

    @Override
    public void setImageLoader(in.srain.cube.image.ImageLoader loader) {
        this.mImageLoader = loader;
        this.mImageLoader.setImageLoadHandler(ImageShapeHolder.get("createpostitemshape"));
    }

    public PostItemAlbumView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public PostItemAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public PostItemAlbumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,  defStyleAttr);
        this.mContext = context;
        initView();
    }
    
    @Override
    public void setData(Post post, String page) {
        // A null post leaves the item showing whatever it displayed before.
        if (null != post) {
            mPost = post;
            if (post.isStickTop()) {
                mStickTopView.setVisibility(View.VISIBLE);
            } else {
                mStickTopView.setVisibility(View.GONE);
            }
            Logger.debug(TAG, "tootp " + post.isStickTop());
            operateTagTextView.setTag(null);
            String tactics = mPost.tactics;
            String tagText = "";
            // When a tag is present, the view's tag holds tagId and name joined by '#', such as
            // 12#News; otherwise it stays null from the reset above.
            if (!StringUtils.isEmpty(mPost.tagName) && mPost.tagId > 0) {
                tagText = " #" + mPost.tagName;
                operateTagTextView.setTag(new String(mPost.tagId + "#" + mPost.tagName));
            }
            operateTagTextView.setText(tagText);
            operateTagTextView.setVisibility(StringUtils.isEmpty(tagText) ? View.GONE : View.VISIBLE);
            operateTagTextView.setOnClickListener(new AlbumTagClickListener(this, post));

            operateTagTextView.setText("");
            operateTagTextView.setVisibility(View.INVISIBLE);
            // The create time text is filled in, although initView keeps this view hidden.
            mCreateTime.setText(TimeFormatter.formatDateTimeAgo(mPost.date));
            mExcerptTextView.setText(mPost.title);
            mExcerptTextView.setVisibility(StringUtils.isEmpty(mPost.title) ? View.GONE : View.VISIBLE);
            // The tips icon follows the title: both are hidden when the title is empty.
            mTipsImg.setVisibility(StringUtils.isEmpty(mPost.title) ? View.GONE : View.VISIBLE);
            mOperateItemBar.setAuthorAvatar(post.authorAvatar);
            mOperateItemBar.setLikeCount(post.likeCnt);
            mOperateItemBar.setLike(post.isLiked());
            mOperateItemBar.setCommentCount(post.commentCnt);

            // Example sizes for a 1080-pixel screen with a 12-pixel divider: edgeLarge = (2160 -
            // 12) / 3 = 716 and edgeSmall = (1080 - 20) / 3 = 353.
            int divider = getResources().getDimensionPixelSize(R.dimen.dimen_post_album_padding);
            int screenWidth = DisplayUtils.getScreenWidth(mContext);
            int edgeLarge = (screenWidth * 2 - divider) / 3;
            int edgeSmall = (screenWidth  - 20) / 3;
            Logger.debug("edge", "edges -> " + edgeLarge + ", " + edgeSmall + ", " + divider + ", " + screenWidth);

            // In that example mScale = 716 / 1080, so the box height comes out at about the large
            // edge; when either value is not positive, the previous mScale is kept.
            if (edgeLarge > 0 && screenWidth > 0) {
                mScale = ((float) edgeLarge) / screenWidth;
            }

            int height = (int) (screenWidth * mScale);

            // The box spans the full screen width at the computed height, and the three image
            // views are then made square.
            ViewGroup.LayoutParams params = mImageBox.getLayoutParams();
            params.width = screenWidth;
            params.height = height;
            mImageBox.setLayoutParams(params);

            params = mTopicImg.getLayoutParams();
            params.width = edgeLarge;
            params.height = edgeLarge;
            mTopicImg.setLayoutParams(params);

            params = mTopicImgCell1.getLayoutParams();
            params.width = edgeSmall;
            params.height = edgeSmall;
            mTopicImgCell1.setLayoutParams(params);

            params = mTopicImgCell2.getLayoutParams();
            params.width = edgeSmall;
            params.height = edgeSmall;
            mTopicImgCell2.setLayoutParams(params);

            Logger.debug("scale", "params image: h*w = " + mPost.imageHeight + "*" + mPost.imageWidth);
            Logger.debug("scale", "params item: h*w = " + edgeLarge + "*" + screenWidth);

            // Without images no request is made, and the image views keep their previous content.
            if (null != mPost && null != mPost.metaExtra && mPost.metaExtra.hasImages()) {
                ArrayList<String> images = mPost.metaExtra.images;
                if (null != images) {
                    String url0 = "";
                    // A post with fewer than three images leaves the later URLs empty, and every
                    // cell is still passed to ImageLoader2.
                    try {
                        url0 = images.get(0);
                    } catch (Exception ex) {

                    }
                    // The shared mDisplayConfig is refilled completely before each of the three
                    // calls, so no field carries over from the previous cell.
                    mDisplayConfig.caller = getClass().getName();
                    mDisplayConfig.url = url0;
                    mDisplayConfig.imageView = mTopicImg;
                    mDisplayConfig.width = edgeLarge;
                    mDisplayConfig.height = edgeLarge;
                    mDisplayConfig.imageLoader = mImageLoader;
                    mDisplayConfig.options = options;
                    ImageLoader2.displayImage(getContext(), mDisplayConfig);

                    String url1 = "";
                    try {
                        url1 = images.get(1);
                    } catch (Exception ex) {

                    }
                    mDisplayConfig.caller = getClass().getName();
                    mDisplayConfig.url = url1;
                    mDisplayConfig.imageView = mTopicImgCell1;
                    mDisplayConfig.width = edgeSmall;
                    mDisplayConfig.height = edgeSmall;
                    mDisplayConfig.imageLoader = mImageLoader;
                    mDisplayConfig.options = options;
                    ImageLoader2.displayImage(getContext(), mDisplayConfig);

                    String url2 = "";
                    try {
                        url2 = images.get(2);
                    } catch (Exception ex) {

                    }
                    mDisplayConfig.caller = getClass().getName();
                    mDisplayConfig.url = url2;
                    mDisplayConfig.imageView = mTopicImgCell2;
                    mDisplayConfig.width = edgeSmall;
                    mDisplayConfig.height = edgeSmall;
                    mDisplayConfig.imageLoader = mImageLoader;
                    mDisplayConfig.options = options;
                    ImageLoader2.displayImage(getContext(), mDisplayConfig);
                }
            }
        }
    }

    protected void initView() {
        // Inflating with attachToRoot true adds the layout under this view, so the returned view
        // and its children belong to this item.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_post_album, this, true);
        mStickTopView = (TextView) view.findViewById(R.id.stick_top);
        mTipsImg = (ImageView) view.findViewById(R.id.tips);
        mTopicImg = (CubeImageView) view.findViewById(R.id.image);
        mTopicImgCell1 = (CubeImageView) view.findViewById(R.id.image_cell_1);
        mTopicImgCell2 = (CubeImageView) view.findViewById(R.id.image_cell_2);
        mImageBox = (ViewGroup) view.findViewById(R.id.image_box);
        // One listener instance serves all three images.
        AlbumDetailClickListener l = new AlbumDetailClickListener(this);
        mTopicImg.setOnClickListener(l);
        mTopicImgCell1.setOnClickListener(l);
        mTopicImgCell2.setOnClickListener(l);
        operateTagTextView = (TextView) view.findViewById(R.id.operateTag);
        mCreateTime = (TextView) view.findViewById(R.id.createTime);
        mExcerptTextView = (TextView) view.findViewById(R.id.excerpt);
        mOperateItemBarBox = (LinearLayout) view.findViewById(R.id.operateItemBarBox);
        mOperateItemBar = new OperateItemBar(mContext);
        // Every bar item is disabled first, and only share is turned back on.
        mOperateItemBar.iconsize(2).enableAll(false);
        mOperateItemBar.enableShare(true).enableShareTitle(false, 4);
        mOperateItemBarBox.addView(mOperateItemBar);
        mOperateItemBar.setOnOperateBarItemClickListener(new AlbumOperateListener(this));
        // Creation time stays hidden for album items.
        mCreateTime.setVisibility(View.GONE);
    }

    final void doLikeClick() {
        Logger.debug(TAG, "doLikeClick");
        // Does nothing until setData has bound a post.
        if (null != this.mPost) {
            PostActionManager.getInstance().onPostLikeClicked(FSMain.getInstance(), this.mPost); // 喜欢
        }
    }

}
