package com.drarario.daily.ui.photopicker;

import android.support.v4.view.ViewPager;

/**
 * Shows "n/m" in the title when another picture is paged in.
 */
class PhotoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final PhotoPreviewActivity activity;

    PhotoPageChangeListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The position is zero-based; showIndex turns it into the one-based "n/m" title.
        activity.showIndex(position);
    }
}
