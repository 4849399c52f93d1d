/*
 * Shows a grid of photos: the list passed in the Intent, or every device image from AlbumLoader,
 * with an empty view when there are none. Tapping a cell hands that PhotoItem to AppNavigator to
 * start editing. The page is an AlbumChooserManager listener from onCreate until onDestroy; of its
 * callbacks only onPublishRequest acts, closing the page when a publish starts.
 */
package com.drarario.daily.ui.camera.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;
import com.drarario.daily.logic.camera.AlbumChooserManager;
import com.drarario.daily.logic.camera.model.PhotoItem;
import com.drarario.daily.logic.image.display.AvatarImageLoader;
import com.drarario.daily.logic.image.display.DisplayOptions;
import com.drarario.daily.ui.camera.Configuration;

import java.util.ArrayList;

/**
 * 相册内容：一个相册的照片（param_album_photos、param_album_title），没有时为本机全部照片；
 * 点选一张进入编辑流程（先裁剪）。发布开始后关闭。
 */
public class AlbumContentActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener,
        AlbumChooserManager.PublishListener {

    ArrayList<PhotoItem> photos;

    private final DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder()
            .showImageOnLoading(R.drawable.cover_default_120)
            .showImageOnFail(R.drawable.cover_default_120).build();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_content);
        String title = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The cast is unchecked: the extra must hold an ArrayList of PhotoItem, or this line
            // throws.
            photos = (ArrayList<PhotoItem>) extras.getSerializable("param_album_photos");
            title = extras.getString("param_album_title");
        }
        if (photos == null) {
            // Without a passed list the grid shows all images, grouped album by album in the order
            // loadAlbums gives.
            photos = AlbumLoader.loadAllPhotos(this);
        }
        // Without a title extra, the generic album title is shown.
        titleBar.setTitle(title != null ? title : getString(R.string.s_album_title));

        findViewById(R.id.material_empty).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        GridView gridView = (GridView) findViewById(R.id.photo_grid);
        gridView.setAdapter(new PhotoAdapter());
        gridView.setOnItemClickListener(this);
        // Paired with removeListener in onDestroy, so the manager does not keep calling a closed
        // page.
        AlbumChooserManager.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        AlbumChooserManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes photos directly, because the adapter shows that same list in the
        // same order.
        AppNavigator.processPhotoItemImmediate(this, photos.get(position), true);
    }

    @Override
    public void onImageChooseFinished(String path) {
    }

    @Override
    public void onPublishRequest(String path, Configuration configuration) {
        // Once a publish starts, the picker is no longer needed.
        finish();
    }

    @Override
    public void onPublishFinished(String path, Configuration configuration) {
    }

    /**
     * Reads the activity's photos field directly; the id of each item is simply its position.
     */
    class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // A view is inflated only when none is recycled; the item layout's root must be an
                // ImageView, because it is cast on the next line.
                view = LayoutInflater.from(AlbumContentActivity.this).inflate(R.layout.view_item_album_photo, parent,
                        false);
            }
            AvatarImageLoader.displayImage(AlbumLoader.fileUri(photos.get(position)), (ImageView) view, options);
            return view;
        }
    }
}
