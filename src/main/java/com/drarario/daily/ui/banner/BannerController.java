/*
 * Drives a SliderBanner from a banners API result. The constructor binds the inner pager adapter
 * to the banner once. play then sets the banner list and size on the adapter, notifies it, sets
 * one indicator dot per banner and starts auto-play. The adapter reports a huge page count and
 * maps each page to a banner with a modulo, so the slider can keep moving forward through the
 * list.
 */
package com.drarario.daily.ui.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.api.model.BannersResult;
import com.drarario.daily.api.model.BannersResult.Banner;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.DotView;
import in.srain.cube.views.banner.SliderBanner;
import in.srain.cube.views.banner.BannerAdapter;

import java.util.ArrayList;

public class BannerController {

    private DotView dotView;
    private BannerPagerAdapter pagerAdapter = new BannerPagerAdapter();
    private ImageLoader imageLoader;
    private SliderBanner sliderBanner;

    private View.OnClickListener itemClickListener = new BannerClickListener(this);
    /**
     * The height is the screen width scaled by 9.6/16: a 1080-pixel-wide screen gives 1080 / 16 *
     * 9.6 = 648 pixels, truncated to int.
     */
    public static final int bannerHeight = (int) (LocalDisplay.SCREEN_WIDTH_PIXELS * 1.0f / 16 * 9.6f);

    public BannerController(SliderBanner banner, ImageLoader imageLoader) {
        dotView = (DotView) banner.findViewById(R.id.slider_banner_indicator);
        this.imageLoader = imageLoader;
        this.sliderBanner = banner;
        sliderBanner.setAdapter(pagerAdapter);
    }

    public void play(BannersResult bannersResult) {
        // A missing result or data block leaves the current banners as they are.
        if (bannersResult == null ||
                bannersResult.data == null) return;

        BannersResult.BannerData data = bannersResult.data;

        // The new data is set and the adapter notified before the dot count and play start, so the
        // slider begins on the new list.
        pagerAdapter.setData(data.banners, data.size);
        pagerAdapter.notifyDataSetChanged();
        sliderBanner.setDotNum(data.banners.size());
        sliderBanner.beginPlay();
    }

    private class BannerPagerAdapter extends BannerAdapter {

        private ArrayList<Banner> banners;
        private BannersResult.Size size;

        public void setData(ArrayList<Banner> banners, BannersResult.Size size) {
            this.banners = banners;
            this.size = size;
        }

        public Banner getBanner(int position) {
            // A null list gives null; otherwise getPositionForIndicator folds the page position
            // into the list.
            return banners == null ? null : banners.get(getPositionForIndicator(position));
        }

        @Override
        public int getPositionForIndicator(int index) {
            // The page index is taken modulo the list size, so with 3 banners page 7 maps to
            // banner 1; a null or empty list maps every index to 0.
            int size = (banners == null || banners.size() == 0) ? 0 : index % banners.size();
            return size;
        }

        @Override
        public int getCount() {
            // Only a null list reports zero pages; any list that has been set, even an empty one,
            // reports Integer.MAX_VALUE.
            return banners == null ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public View getView(LayoutInflater inflater, int position) {
            View view = inflater.inflate(R.layout.view_slider_banner_item, null);

            // The page is inflated without a parent, so its layout params can be null, and the
            // size is applied only when they exist.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.width = size.width;
                params.height = size.height;
            }

            Banner banner = getBanner(position);
            CubeImageView image = (CubeImageView) view.findViewById(R.id.slider_banner_item_image);
            image.setAdjustViewBounds(false);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.loadImage(imageLoader, banner.image);
            TextView title = (TextView) view.findViewById(R.id.slider_banner_item_title);
            title.setText(banner.title);

            // The banner is attached as the view's tag, and every page shares the single click
            // listener.
            view.setTag(banner);
            view.setOnClickListener(itemClickListener);

            return view;
        }
    }
}
