/*
 * Lists the device's image albums, one row each with a cover, a name and a count. onCreate copies
 * the LinkedHashMap from AlbumLoader into two parallel lists, so a row position picks the same
 * index in names and albums. Tapping a row opens the album content page with that album's name and
 * photos. Like that page, this one listens to AlbumChooserManager from onCreate until onDestroy
 * and closes when a publish request arrives.
 */
package com.drarario.daily.ui.camera.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;
import com.drarario.daily.logic.camera.AlbumChooserManager;
import com.drarario.daily.logic.camera.model.PhotoItem;
import com.drarario.daily.logic.image.display.AvatarImageLoader;
import com.drarario.daily.logic.image.display.DisplayOptions;
import com.drarario.daily.ui.camera.Configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 相册列表：本机图片按相册分组（封面、名称、张数），点选进入相册内容。发布开始后关闭。
 */
public class AlbumListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener,
        AlbumChooserManager.PublishListener {

    /**
     * Parallel to albums: the names entry at index i is the name of the album at index i, and both
     * lists are filled together in onCreate.
     */
    final ArrayList<String> names = new ArrayList<String>();
    final ArrayList<ArrayList<PhotoItem>> albums = new ArrayList<ArrayList<PhotoItem>>();

    private final DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder()
            .showImageOnLoading(R.drawable.cover_default_120)
            .showImageOnFail(R.drawable.cover_default_120).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_list);
        titleBar.setTitle(getString(R.string.s_album_title));

        LinkedHashMap<String, ArrayList<PhotoItem>> loaded = AlbumLoader.loadAlbums(this);
        // The LinkedHashMap keeps insertion order, so albums are listed by their newest photo,
        // since the query sorts by DATE_ADDED descending.
        for (Map.Entry<String, ArrayList<PhotoItem>> entry : loaded.entrySet()) {
            names.add(entry.getKey());
            albums.add(entry.getValue());
        }
        // The empty view shows when no image on the device has a path.
        findViewById(R.id.material_empty).setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(new AlbumAdapter());
        listView.setOnItemClickListener(this);
        AlbumChooserManager.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        // Removes the listener that onCreate added, so a closed list gets no more publish
        // callbacks.
        AlbumChooserManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The album's name and photo list are passed on, so the content page needs no second
        // query.
        AppNavigator.openAlbumContent(this, names.get(position), albums.get(position));
    }

    @Override
    public void onImageChooseFinished(String path) {
    }

    @Override
    public void onPublishRequest(String path, Configuration configuration) {
        // When a publish starts, the list closes along with the content page.
        finish();
    }

    @Override
    public void onPublishFinished(String path, Configuration configuration) {
    }

    class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public Object getItem(int position) {
            return albums.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(AlbumListActivity.this).inflate(R.layout.view_item_album, parent, false);
            }
            // Each list is non-empty, because loadAlbums creates an album only when it adds a
            // photo, so get(0) below is the album's newest photo.
            ArrayList<PhotoItem> photos = albums.get(position);
            ((TextView) view.findViewById(R.id.name)).setText(names.get(position));
            ((TextView) view.findViewById(R.id.desc)).setText(String.valueOf(photos.size()));
            AvatarImageLoader.displayImage(AlbumLoader.fileUri(photos.get(0)), (ImageView) view.findViewById(R.id.cover),
                    options);
            return view;
        }
    }
}
