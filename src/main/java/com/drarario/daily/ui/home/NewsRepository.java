/*
 * Keeps the news list in one shared static cache. A call from a thread other than the main one
 * fetches over HTTP and replaces the cache when the fetch succeeds, and every call returns a copy
 * of the cache. A failed fetch returns null, so the previous news stays and is returned.
 * NewsLoader calls getNewsList from its run method.
 */
package com.drarario.daily.ui.home;

import android.os.Looper;

import com.drarario.daily.AppConfig;
import com.drarario.daily.api.model.NewsEntity;
import com.drarario.daily.dialog.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * News list from the server ("news" under the API base URL). Off the main thread it fetches the
 * list; on the main thread it only returns the list fetched last (empty before the first fetch).
 */
public class NewsRepository {

	private static final String TAG = NewsRepository.class.getSimpleName();

	/**
	 * Guarded by the class lock. It is replaced as a whole, never changed in place, and handed out
	 * only as copies.
	 */
	private static ArrayList<NewsEntity> lastNews = new ArrayList<NewsEntity>();

	public static ArrayList<NewsEntity> getNewsList() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			ArrayList<NewsEntity> news = fetch();
			if (news != null) {
				synchronized (NewsRepository.class) {
					lastNews = news;
				}
			}
		}
		synchronized (NewsRepository.class) {
			// Callers get a copy, so changing their list affects neither the cache nor other
			// callers.
			return new ArrayList<NewsEntity>(lastNews);
		}
	}

	private static ArrayList<NewsEntity> fetch() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(AppConfig.API_BASE_URL + "news").openConnection();
			// The ten-second connect and read limits stop a stalled server from holding the
			// calling thread without end.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Any answer other than 200 counts as a failure, so the cache is kept.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Logger.e(TAG, "news: HTTP " + connection.getResponseCode());
				return null;
			}
			InputStream in = connection.getInputStream();
			JsonElement json = new JsonParser().parse(new InputStreamReader(in, "UTF-8"));
			in.close();
			// The list is read from the response object's "news" field. A missing or null field
			// gives null, which becomes an empty list, so a successful fetch can still empty the
			// cache.
			ArrayList<NewsEntity> news = new Gson().fromJson(json.getAsJsonObject().get("news"),
					new TypeToken<ArrayList<NewsEntity>>() {
					}.getType());
			return news == null ? new ArrayList<NewsEntity>() : news;
		} catch (Exception e) {
			Logger.e(TAG, "news: " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
