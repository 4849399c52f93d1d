/*
 * Pages full-screen through a list of pictures. onCreate reads the photo list and the start index
 * from the intent extras. A ViewPager whose adapter builds one ImageView per page shows them, and
 * the title shows the 1-based position over the count. Paging calls showIndex through
 * PhotoPageChangeListener, and tapping a picture closes the screen through PhotoClickListener.
 */
package com.drarario.daily.ui.photopicker;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.ui.photopicker.model.PhotoModel;

import java.util.ArrayList;

/**
 * Full-screen browser for a post's pictures (extras "photos", "position"); a tap closes it.
 */
public class PhotoPreviewActivity extends BaseFragmentActivity {

    /**
     * Starts empty so getCount and the index clamp still work when the extras carry no photos.
     */
    ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
    private ViewPager pager;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        int position = 0;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getSerializable("photos") != null) {
                photos = (ArrayList<PhotoModel>) extras.getSerializable("photos");
            }
            // Clamps the requested index into 0..size-1. For example, with 3 photos, position 7
            // becomes 2 and -1 becomes 0. Without extras the index stays 0.
            position = Math.max(0, Math.min(extras.getInt("position", 0), photos.size() - 1));
        }
        pager = (ViewPager) findViewById(R.id.photo_pager);
        pager.setAdapter(new PhotoPagerAdapter());
        pager.addOnPageChangeListener(new PhotoPageChangeListener(this));
        pager.setCurrentItem(position);
        // Sets the title even for position 0, where setCurrentItem changes nothing and so selects
        // no new page.
        showIndex(position);
    }

    final void showIndex(int position) {
        if (titleBar != null) {
            // For example, position 2 of five photos shows "3/5".
            titleBar.setTitle((position + 1) + "/" + photos.size());
        }
    }

    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, so an identity comparison matches a view
            // to its page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoPreviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new PhotoClickListener(PhotoPreviewActivity.this));
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoader2.DisplayConfig config = new ImageLoader2.DisplayConfig();
            config.url = photos.get(position).getOriginalPath();
            config.imageView = imageView;
            // Loads the picture from the photo's original path into this page's own view.
            ImageLoader2.display(PhotoPreviewActivity.this, config);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
