/*
 * Custom RelativeLayout that shows a looping image banner. Every constructor inflates the slider
 * layout into this view and attaches the inner adapter. play later sizes the slider to the screen
 * width and the banners' aspect ratio, passes that size and the list to the adapter, and starts
 * auto-play. The loader set through setImageLoader is used for each page's picture. Taps on a page
 * go to the registered ItemClickListener with that page's position and banner.
 */
package com.drarario.daily.ui.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.api.model.BannersResult;
import com.drarario.daily.logic.image.shape.ImageShapeHolder;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.DotView;
import in.srain.cube.views.banner.SliderBanner;

import java.util.ArrayList;

public class SliderBannerHeaderView extends RelativeLayout  {

    private DotView mDotView;
    private BannerAdapter mBannerAdapter = new BannerAdapter();
    private SliderBanner mSliderBanner;
    private ImageLoader mImageLoader;
    private Context mContext;
    /**
     * The listener is read at click time rather than when a page is built, so one set later still
     * gets taps on existing pages; null means taps are ignored.
     */
    ItemClickListener mOnItemClickListener;

    public SliderBannerHeaderView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public SliderBannerHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public SliderBannerHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    protected void initView() {
        // The layout is inflated with this view as parent and attached to it, so the slider
        // becomes a child of this layout.
        View root = LayoutInflater.from(mContext).inflate(R.layout.view_slider_banner, this, true);
        mSliderBanner = (SliderBanner) root.findViewById(R.id.slider_banner);

        // The starting size is full screen width at a 2:1 ratio, for example 1080 by 540; play
        // later replaces it with the banners' own ratio.
        int width = LocalDisplay.SCREEN_WIDTH_PIXELS;
        ViewGroup.LayoutParams params = mSliderBanner.getLayoutParams();
        params.width = width;
        params.height = width / 2;
        mSliderBanner.setLayoutParams(params);
        mDotView = (DotView) mSliderBanner.findViewById(R.id.slider_banner_indicator);
        mSliderBanner.setAdapter(mBannerAdapter);
    }

    /**
     * Clears the context, loader, slider, adapter and dot references and removes all children.
     * play must not run after this, because it uses the cleared slider and adapter fields.
     */
    public void releaseView() {
        if (null != mContext)
            mContext = null;
        if (null != mImageLoader)
            mImageLoader = null;
        if (null != mSliderBanner)
            mSliderBanner = null;
        if (null != mBannerAdapter)
            mBannerAdapter = null;
        if (null != mDotView)
            mDotView = null;
        // Any exception from removing children is caught and printed, so this call does not make
        // the release fail.
        try {
            removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.mImageLoader = imageLoader;
    }

    public void play(BannersResult bannersResponse) {
        if (bannersResponse == null || bannersResponse.data == null) return;
        BannersResult.BannerData data = bannersResponse.data;

        // The height keeps the banners' aspect ratio at full screen width: a 750 by 375 size on a
        // 1080-pixel screen gives 375 / 750 * 1080 = 540. A zero width makes the float division
        // infinite, or NaN when the height is zero too, and the int cast then turns that into
        // Integer.MAX_VALUE or 0.
        int w = LocalDisplay.SCREEN_WIDTH_PIXELS;
        int h = (int) ((float) data.size.height / data.size.width * w);

        ViewGroup.LayoutParams params = mSliderBanner.getLayoutParams();
        if (null != params) {
            params.width = w;
            params.height = h;
            mSliderBanner.setLayoutParams(params);
        }
        // The adapter gets the same size, set before the list and the notify, so pages built
        // afterwards load images at the slider's dimensions.
        mBannerAdapter.setSize(w, h);
        mBannerAdapter.setBanners(data.banners);
        mBannerAdapter.notifyDataSetChanged();
        // There is one indicator dot per banner, even though the adapter reports far more pages.
        mSliderBanner.setDotNum(data.banners.size());
        mSliderBanner.beginPlay();
    }

    public void setOnItemClickListener(ItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    public interface ItemClickListener {
        void onItemClick(int position, BannersResult.Banner banner);
    }

    /**
     * The adapter reads the banners, width and height each time it builds a page, so values set by
     * play apply to pages built afterwards.
     */
    class BannerAdapter extends in.srain.cube.views.banner.BannerAdapter {

        private ArrayList<BannersResult.Banner> banners;
        private int width;
        private int height;

        /**
         * The private constructor limits creation to the enclosing view.
         */
        private BannerAdapter() {
        }

        public void setBanners(ArrayList<BannersResult.Banner> banners) {
            this.banners = banners;
        }

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public BannersResult.Banner getBanner(int position) {
            // Maps any page position into the list; a null list returns null.
            return banners == null ? null : banners.get(getPositionForIndicator(position));
        }

        @Override
        public int getPositionForIndicator(int index) {
            // With 4 banners, page 10 maps to index 2; a null or empty list gives 0.
            int size = (banners == null || banners.size() == 0) ? 0 : index % banners.size();
            return size;
        }

        @Override
        public int getCount() {
            // Any non-empty list reports Integer.MAX_VALUE pages so swiping
            // seems endless.
            return (banners == null || banners.isEmpty()) ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public View getView(LayoutInflater inflater, final int position) {
            View view = inflater.inflate(R.layout.view_slider_banner_item, null);
            // position is the raw page position, not the folded list index, and it is final so the
            // click handler below can report it.
            final BannersResult.Banner banner = getBanner(position);

            CubeImageView image = (CubeImageView) view.findViewById(R.id.slider_banner_item_image);
            image.setAdjustViewBounds(false);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // ImageShapeHolder loads the picture at the width and height set by play, using this
            // view's image loader.
            ImageShapeHolder.display(banner.image, image, width, height, mImageLoader);

            final TextView title = (TextView) view.findViewById(R.id.slider_banner_item_title);
            title.setText(banner.title);

            // The banner is also kept as the view's tag.
            view.setTag(banner);

            // Each page gets its own handler that captures its page position and banner, and it
            // checks for a listener only when clicked.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener)
                        mOnItemClickListener.onItemClick(position, banner);
                }
            });

            return view;
        }
    }
}
