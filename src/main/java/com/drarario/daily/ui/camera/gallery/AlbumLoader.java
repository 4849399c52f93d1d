/*
 * Queries MediaStore for image paths and album names, newest first, and groups them by album name
 * in a LinkedHashMap. The other two methods flatten that map into one list, or turn a stored path
 * into a Uri string for image loading.
 */
package com.drarario.daily.ui.camera.gallery;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.drarario.daily.logic.camera.model.PhotoItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 从 MediaStore 读取本机图片，按相册（bucket）分组，新的在前。
 */
class AlbumLoader {

    private static final String[] PROJECTION = { MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME };

    static LinkedHashMap<String, ArrayList<PhotoItem>> loadAlbums(Context context) {
        LinkedHashMap<String, ArrayList<PhotoItem>> albums = new LinkedHashMap<String, ArrayList<PhotoItem>>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor gives an empty map rather than an error.
        if (cursor == null) {
            return albums;
        }
        try {
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int bucketIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                // Rows with no file path are skipped.
                if (path == null) {
                    continue;
                }
                String bucket = bucketIndex >= 0 ? cursor.getString(bucketIndex) : null;
                // When the album column is missing or null, the photo goes to an album named by an
                // empty string.
                if (bucket == null) {
                    bucket = "";
                }
                ArrayList<PhotoItem> photos = albums.get(bucket);
                // A list is created only when a photo is about to be added to it, so no album is
                // ever empty.
                if (photos == null) {
                    photos = new ArrayList<PhotoItem>();
                    albums.put(bucket, photos);
                }
                photos.add(new PhotoItem(path));
            }
        } finally {
            // The cursor is closed in finally, even when reading a row throws.
            cursor.close();
        }
        return albums;
    }

    static ArrayList<PhotoItem> loadAllPhotos(Context context) {
        ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();
        // The result runs album by album, not strictly by date: all photos of the first album come
        // first, then all photos of the second.
        for (ArrayList<PhotoItem> album : loadAlbums(context).values()) {
            photos.addAll(album);
        }
        return photos;
    }

    static String fileUri(PhotoItem item) {
        String path = item.getPath();
        return path.startsWith("/") ? "file://" + path : path;
    }
}
