/*
 * Shows a SliderBannerHeaderView under a fixed title. createContentView gives the header an image
 * loader from ImageShapeHolder, and loadData asks the server for the banners of the "shouye"
 * position through BannersCallback. onDestroyView releases the header and clears the reference.
 */
package com.drarario.daily.ui.banner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.logic.image.shape.ImageShapeHolder;

/**
 * Page with the home banner carousel ("shouye").
 */
public class BannerFragment extends SlidingBackFragment {

    SliderBannerHeaderView bannerHeaderView;

    @Override
    public View createContentView(ViewGroup container, Bundle savedInstanceState) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_banner, null);
        bannerHeaderView = (SliderBannerHeaderView) root.findViewById(R.id.banner_header);
        bannerHeaderView.setImageLoader(ImageShapeHolder.create(context, this));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (titleBar != null) {
            titleBar.setTitle("轮播图");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The header is released and the field is set to null, so nothing is left pointing at a
        // destroyed view.
        if (isNotNull(bannerHeaderView)) {
            bannerHeaderView.releaseView();
            bannerHeaderView = null;
        }
    }

    @Override
    protected void loadData() {
        ApiClient.getBanners("shouye", new BannersCallback(this));
    }
}
