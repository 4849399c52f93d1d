/*
 * Keeps the latest post list for each tag id in memory, and moves lists to and from
 * AppPreferences, which persists both posts and tags. putIntoMemory and getFromMemory hold lists
 * in memory. saveTagToCache persists one tag's list, and offlineToCache persists every tag's list
 * and then empties memory. clearOfflineTagPosts wipes the stored posts and reports the outcome to
 * a one-off listener and to all registered OnClearListeners. Memory access synchronizes on the
 * SparseArray.
 */
package com.drarario.daily.logic.cache;

import android.content.Context;
import android.util.SparseArray;

import com.drarario.daily.AppContextHolder;
import com.drarario.daily.api.model.Posts;
import com.drarario.daily.api.model.Tags;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.config.AppPreferences;

import java.util.ArrayList;

/**
 * 帖子缓存<br/>
 * 
 * 用于缓存帖子
 * 
 */
public class PostMemoryCache {

    private static final String TAG = PostMemoryCache.class.getSimpleName();

    private static PostMemoryCache instance;

    /**
     * Maps a tag id to its current list. A new put replaces the stored list whole and never merges
     * with it.
     */
    private SparseArray<Posts> postsByTag = new SparseArray<Posts>();

    private ArrayList<OnClearListener> clearListeners = new ArrayList<OnClearListener>();

    private Context context = null;

    private PostMemoryCache() {
        context = AppContextHolder.getAppContext();
        init();
    }

    public static PostMemoryCache getInstance() {
        if (instance == null) {
            synchronized (PostMemoryCache.class) {
                if (instance == null) {
                    instance = new PostMemoryCache();
                }
            }
        }
        return instance;
    }

    private void init() {
    }

    /**
     * 放入内存<br/>
     * 
     * 
     * @param tagId 标签
     * @param posts 帖子数据
     * @return
     */
    public PostMemoryCache putIntoMemory(int tagId, Posts posts) {
        Logger.debug(TAG, "putIntoMemory, tagid = " + tagId);
        if (postsByTag != null) {
            // A null list is ignored, so it cannot erase an existing tag entry.
            if (posts != null) {
                synchronized (postsByTag) {
                    // The empty placeholder lets the size log on the next lines work for a new
                    // tag. It is replaced right after, so a put always ends holding exactly the
                    // given list.
                    if (postsByTag.indexOfKey(tagId) < 0) {
                        Posts tmpPosts = new Posts();
                        postsByTag.put(tagId, tmpPosts);
                    }
                    Logger.debug(TAG, "Before: -> , size -> " + postsByTag.get(tagId).size());
                    postsByTag.put(tagId, posts);
                    Logger.debug(TAG, "After: -> , size -> " + postsByTag.get(tagId).size());
                }

            }
        }
        return this;
    }

    /**
     * 从内存中获取数据<br/>
     * 
     * 
     * @param tagId 需要拉取某个标签
     * @return {@link Posts}缓存帖子数据<br/>
     *         如果没有数据则为空
     */
    public Posts getFromMemory(int tagId) {
        Logger.debug(TAG, "getFromMemory, tagid = " + tagId);
        Posts posts = null;
        // Returns null for a tag that was never put, or after offlineToCache has emptied memory.
        if (postsByTag != null && postsByTag.indexOfKey(tagId) >= 0) {
            synchronized (postsByTag) {
                posts = postsByTag.get(tagId);
            }
        }
        return posts;
    }

    /**
     * 将该标签拉取的数据持久化到缓存
     * 
     * @param tagId
     */
    public void saveTagToCache(int tagId) {
        // Only the in-memory list is used. A tag with nothing in memory writes nothing and leaves
        // any stored copy untouched.
        Posts posts = getFromMemory(tagId);
        if (posts != null) {
            Posts newPosts = new Posts();
            // Lists of 200 or more are cut to subList(0, 199), which is the first 199 posts. For
            // example, 250 posts save 199, while 150 posts save all 150. A fresh Posts copy is
            // saved, not the in-memory list.
            if (posts.size() >= 200) {
                newPosts.addAll(posts.subList(0, 199));
            } else {
                newPosts.addAll(posts);
            }
            AppPreferences.getInstance().savePosts(tagId, newPosts);
        }
    }

    /**
     * Reads the persisted list straight from AppPreferences, independent of what is in memory.
     */
    public Posts getFromCache(int tagId) {
        return AppPreferences.getInstance().getPosts(tagId);
    }

    /**
     * 清除离线标签帖子缓存并通知监听者
     * 
     */
    public void clearOfflineTagPosts(OnClearListener listener) {
        // 检查标签缓存是否有效, 再处理帖子缓存
        if (getTags() != null) {
            // Runs only when the stored tags read back non-null. Otherwise nothing is cleared and
            // no listener is told anything.
            boolean isSuccess = AppPreferences.getInstance().clearPosts();
            Logger.debug(TAG, "clearOfflineTagPosts complete " + isSuccess);
            // The passed listener is told first, then every registered one. A listener that is
            // also registered receives the result twice.
            if (listener != null) {
                listener.onClearResult(isSuccess);
            }
            notifyOnClearResult(isSuccess);
        }

    }

    /**
     * 将内存中的帖子写入缓存并清空内存<br/>
     * 
     */
    public void offlineToCache() {
        Logger.debug(TAG, "offlineToCache");
        if (postsByTag != null) {
            synchronized (postsByTag) {
                // Every tag is saved in full, without the 199-post cut that saveTagToCache
                // applies. Memory is then emptied, so getFromMemory returns null until lists are
                // put again.
                int size = postsByTag.size();
                for (int i = 0; i < size; i++) {
                    int key = postsByTag.keyAt(i);
                    Posts posts = postsByTag.get(key);
                    AppPreferences.getInstance().savePosts(key, posts);
                }
                postsByTag.clear();
            }
        }
    }

    /**
     * 缓存tag 数据
     * 
     * @param tags
     */
    public void saveTags(Tags tags) {
        AppPreferences.getInstance().saveTags(tags);
    }

    /**
     * 获取标签数据
     * 
     */
    public Tags getTags() {
        return AppPreferences.getInstance().getTags();
    }

    /**
     * 注册监听
     * 
     * 
     * @param listener
     */
    public void addClearListener(OnClearListener listener) {
        // Null and duplicate listeners are ignored, so each registered listener is told once per
        // broadcast.
        if (listener != null) {
            if (!this.clearListeners.contains(listener)) {
                this.clearListeners.add(listener);
            }
        }
    }

    /**
     * 取消监听
     * 
     * 
     * @param listener
     */
    public void removeClearListener(OnClearListener listener) {
        // Removing a listener that is not registered, or passing null, does nothing.
        if (listener != null) {
            if (this.clearListeners.contains(listener)) {
                this.clearListeners.remove(listener);
            }
        }
    }

    private void notifyOnClearResult(boolean isSuccess) {
        if (clearListeners != null) {
            Logger.debug(TAG, "notifyOnClearResult " + isSuccess + ", listeners size = " + clearListeners.size());
            for (OnClearListener listener : clearListeners) {
                listener.onClearResult(isSuccess);
            }
        }
    }

    /**
     * Receives the boolean that AppPreferences.clearPosts returned during clearOfflineTagPosts.
     */
    public static interface OnClearListener {

        public void onClearResult(boolean isSuccess);

    }

}
