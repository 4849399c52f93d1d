/*
 * A list adapter that holds posts in memory, maps each post's type string to one of seven view
 * types and binds it to a matching PostItemView subclass. Callers change the list through append,
 * prepend, replace, remove and per-post update methods. removePost, clearPosts, resetPosts and the
 * like, comment and meta updates call notifyDataSetChanged themselves when something changed,
 * while append, prepend, replace, addPostAt, removePostAt and the load-more methods leave
 * notifying to the caller. One shared placeholder post of type "pull_down_more" can be inserted as
 * a load-more row, and its position is tracked in loadMorePostIndex, which prepend and remove
 * adjust. Scroll state and the visible range, set from outside, decide what getDisplayingPosts
 * returns, and storeTagPosts copies the list without the placeholder into PostMemoryCache when
 * offline mode is on.
 */
package com.drarario.daily.ui.home.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.PostMeta;
import com.drarario.daily.api.model.PostMetas;
import com.drarario.daily.api.model.Posts;
import com.drarario.daily.AppConfig;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.image.shape.ImageShapeHolder;
import com.drarario.daily.logic.cache.PostMemoryCache;
import com.drarario.daily.ui.home.PostItemAlbumView;
import com.drarario.daily.ui.home.PostItemArticleView;
import com.drarario.daily.ui.home.PostItemGifView;
import com.drarario.daily.ui.home.PostItemLoadMoreView;
import com.drarario.daily.ui.home.PostItemPhotoView;
import com.drarario.daily.ui.home.PostItemVideoView;
import com.drarario.daily.ui.home.PostItemView;

import java.util.ArrayList;

import in.srain.cube.image.ImageLoader;

public class PostAdapter2 extends BaseAdapter {

    private static final String TAG = PostAdapter2.class.getSimpleName();

    /**
     * Type ids double as view-type indexes, so they must stay within 0 to viewTypeCount - 1;
     * getItemViewType returns one of them for each row.
     */
    public static final int TYPE_PHOTO = 0; // 图片帖子
    public static final int TYPE_ARTICLE = 1; // 文章帖子
    public static final int TYPE_ALBUM = 2; // 图集帖子
    public static final int TYPE_VIDEO = 3; // 视频帖子
    /**
     * Music posts get their own view type but createItemView builds them with the article view.
     */
    public static final int TYPE_MUSIC = 4; // 音乐帖子
    public static final int TYPE_GIF = 5; // gif帖子
    public static final int TYPE_LOAD_MORE = 6; // 下拉加载更多

    /**
     * Set once in the constructor and handed to every item view on bind; when null, no load
     * handler is installed and null is passed to the views.
     */
    protected ImageLoader imageLoader;

    /**
     * -1 means no placeholder is in the list; any other value is the placeholder's position in
     * posts.
     */
    private int loadMorePostIndex = -1; // 下拉加载更多帖子的下标
    /**
     * One placeholder instance reused for every insertion; its type string is what getItemViewType
     * and storeTagPosts use to recognise it.
     */
    private Post loadMorePost;

    /**
     * When false, storeTagPosts writes nothing to the cache.
     */
    private boolean offlineEnable = false; // 二级缓存是否有效

    /**
     * Visible window from setDisplayRange: first adapter position and number of visible rows, read
     * by getDisplayingPosts.
     */
    private int firstVisible;
    private int visibleCount;

    /**
     * Stored as each created view's tag; getView reads it back when the list hands in a recycled
     * view.
     */
    public static class PostViewHolder {
        public PostItemView itemView;
    }

    private Posts posts = new Posts();
    private Context context;
    private LayoutInflater inflater = null;
    /**
     * Must equal the number of TYPE_ constants, since BaseAdapter requires getItemViewType to
     * return values below getViewTypeCount.
     */
    private final int viewTypeCount = 7;
    /**
     * Package-private so PostClickListener can read it at click time; while it is null, clicks are
     * ignored.
     */
    ItemClickListener listener;

    public PostAdapter2(Context context, ImageLoader imageLoader) {
        Logger.d(TAG, "PostAdapter: " + this.getClass().getName());
        this.context = context;
        this.imageLoader = imageLoader;
        if (this.imageLoader != null) {
            this.imageLoader.setImageLoadHandler(ImageShapeHolder.get("createpostitemshape"));
        }
        this.inflater = LayoutInflater.from(context);
        // Built once here; its type is the string getItemViewType maps to TYPE_LOAD_MORE.
        loadMorePost = new Post();
        loadMorePost.type = "pull_down_more";
        posts.clear();
    }

    @Override
    public int getCount() {
        return posts == null ? 0 : posts.size();
    }

    @Override
    public Object getItem(int position) {
        return getPost(position);
    }

    public Post getPost(int position) {
        // Returns null only when the list is empty; otherwise the position goes straight to
        // posts.get with no range check.
        return posts == null || posts.size() == 0 ? null : posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever posts are inserted or removed
        // before a row.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        Post bean = getPost(position);
        // Comparison is exact and case-sensitive; any unknown type, including null, falls back to
        // TYPE_ARTICLE. Example: "gif" gives 5, "text" gives 1.
        int type = TYPE_ARTICLE;
        if ("pull_down_more".equals(bean.type)) {
            type = TYPE_LOAD_MORE;
        } else if ("photo".equals(bean.type)) {
            type = TYPE_PHOTO;
        } else if ("album".equals(bean.type)) {
            type = TYPE_ALBUM;
        } else if ("video".equals(bean.type)) {
            type = TYPE_VIDEO;
        } else if ("music".equals(bean.type)) {
            type = TYPE_MUSIC;
        } else if ("gif".equals(bean.type)) {
            type = TYPE_GIF;
        }
        return type;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        boolean userCache = false;
        long starTime = 0;
        // Timing is taken only in debug builds.
        if (AppConfig.DEBUG) {
            starTime = System.currentTimeMillis();
        }
        int type = getItemViewType(position);
        Post post = getPost(position);

        PostViewHolder holder;
        // A null itemView means there is no recycled view, so one is built for this type and its
        // holder attached as tag; otherwise the holder from that earlier creation is reused, which
        // relies on the list recycling only views of the same type.
        if (itemView == null) {
            holder = new PostViewHolder();
            itemView = createItemView(type);
            holder.itemView = (PostItemView) itemView;
            itemView.setTag(holder);
        } else {
            holder = (PostViewHolder) itemView.getTag();
            userCache = true;
        }
        if (itemView != null && holder != null) {
            // Binding errors are caught and printed, and the view is still returned.
            try {
                holder.itemView.setImageLoader(imageLoader);

                holder.itemView.setData(post, post.type);
                // A fresh listener per bind captures the post shown now, not the one a recycled
                // view held before.
                holder.itemView.setOnClickListener(new PostClickListener(this, post, holder));
                logCacheUsage("getView -> " + itemView.getClass().getName(), userCache, starTime);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return itemView;
    }

    /**
     * Returns null for a type outside 0 to 6; getItemViewType never yields such a value.
     */
    private View createItemView(int type) {
        View view = null;
        switch (type) {
            case TYPE_PHOTO: {
                view = createPhotoView();
                break;
            }
            case TYPE_ARTICLE: {
                view = createArticleView();
                break;
            }
            case TYPE_ALBUM: {
                view = createAlbumView();
                break;
            }
            case TYPE_VIDEO: {
                view = createVideoView();
                break;
            }
            case TYPE_MUSIC: {
                view = createArticleView();
                break;
            }
            case TYPE_GIF: {
                view = createGifView();
                break;
            }
            case TYPE_LOAD_MORE: {
                view = createLoadMoreView();
                break;
            }
        }

        return view;
    }

    private View createArticleView() {
        return new PostItemArticleView(context);
    }

    private View createPhotoView() {
        return new PostItemPhotoView(context);
    }

    private View createGifView() {
        return new PostItemGifView(context);
    }

    private View createAlbumView() {
        return new PostItemAlbumView(context);
    }

    private View createVideoView() {
        return new PostItemVideoView(context);
    }

    private View createLoadMoreView() {
        return new PostItemLoadMoreView(context);
    }

    public boolean hasPosts() {
        return posts != null && !posts.isEmpty();
    }

    public Posts getPosts() {
        return posts;
    }

    public void setDisplayRange(int firstVisible, int visibleCount) {
        Logger.d(TAG, firstVisible + " - " + visibleCount);
        this.firstVisible = firstVisible;
        this.visibleCount = visibleCount;
    }

    /**
     * Updated as a side effect of getDisplayingPosts: true when the widened window starts at
     * position 0.
     */
    boolean reachedHead = false;

    public boolean isReachedHead() {
        return reachedHead;
    }

    public ArrayList<Post> getDisplayingPosts() {
        // Returns null until the scroll-idle flag has been set true, so callers get nothing while
        // it is false.
        if (!isBindOnScrollStateIdle()) {
            return null;
        }

        ArrayList<Post> list = new ArrayList<>();

        int start = firstVisible;
        int end = firstVisible + visibleCount;
        Logger.d(TAG, "getDisplayingPosts Before: (start, end) = (" + start + ", " + end + ")");

        // widen the range by one item on each side
        if (start > 0) {
            start--;
        }

        // Example: 20 posts, firstVisible 5, visibleCount 4 gives start 4 and end 10, so positions
        // 4 to 10 are returned, end included.
        if (end < getCount() - 1) {
            end++;
        }
        Logger.d(TAG, "getDisplayingPosts After: (start, end) = (" + start + ", " + end + ")");

        reachedHead = start == 0;

        // Clamps to the last index; with an empty list end becomes -1 and the loop below does not
        // run.
        if (end >= getCount()) {
            end = getCount() - 1;
        }

        if (start >= 0 && end < getCount()) {
            for (int position = start; position <= end; position++) {
                Logger.d(TAG, "getDisplayingPosts: position = " + position);
                Post post = getPost(position);
                if (post != null) {
                    list.add(post);
                }
            }
        }
        return list;
    }

    /**
     * Does not notify the list or move loadMorePostIndex; a null post is ignored.
     */
    public void addPostAt( int index, Post post) {
        Logger.d(TAG, "addToIndex");
        if (post != null) {
            posts.add(index, post);
        }
    }

    /**
     * Clears the list and forgets the placeholder, then appends; a null or empty argument leaves
     * the list empty. No notification is sent.
     */
    public void replacePosts(Posts posts) {
        Logger.d(TAG, "addToBeforeFlush");
        if (this.posts != null) {
            this.posts.clear();
            setLoadMorePostIndex(-1, "M: replacePosts");
        }
        if (posts == null || posts.isEmpty()) {
            return;
        }
        appendPosts(posts);
    }

    /**
     * Appends under a lock on the list and does not notify; a null or empty argument changes
     * nothing.
     */
    public void appendPosts(Posts posts) {
        Logger.d(TAG, "addToTail");
        if (this.posts != null) {
            synchronized (this.posts) {
                if (!(posts == null || posts.isEmpty())) {
                    this.posts.addAll(posts);
                }
            }
        }
    }

    public void prependPosts(Posts posts) {
        Logger.d(TAG, "addToHead");
        if (this.posts != null) {
            synchronized (this.posts) {
                if (!(posts == null || posts.isEmpty())) {
                    this.posts.addAll(0, posts);
                    // Posts added at the head push the placeholder down by their count. Example:
                    // placeholder at 10, three posts prepended, index becomes 13.
                    if (hasLoadMorePost()) {
                        setLoadMorePostIndex(loadMorePostIndex + posts.size(), "M: prependPosts");
                    }
                }
            }
        }
    }

    public long getFirstPostId() {
        // 0 is returned when the list is empty.
        long id = 0;
        if (hasPosts()) {
            Post post = posts.get(0);
            id = post.id;
        }
        return id;
    }

    public long getLastPostId() {
        long id = 0;
        if (hasPosts()) {
            Post post = posts.get(posts.size() - 1);
            id = post.id;
        }
        return id;
    }

    public void removePost(long postId) {
        if (hasPosts()) {
            int index = -1;
            synchronized (posts) {
                int size = posts.size();
                // Linear search that stops at the first post with this id, so only one row is
                // removed even if the id repeats.
                for (int j = 0; j < size; j++) {
                    Post item = posts.get(j);
                    if (item != null && item.id == postId) {
                        index = j;
                        break;
                    }
                }

                if (index != -1) {
                    removePostAt(index);
                    // Keeps loadMorePostIndex on the placeholder: removing a row above it shifts
                    // the index up by one, removing the placeholder's own row clears it. Example:
                    // placeholder at 8, post at 3 removed, index becomes 7.
                    if (hasLoadMorePost() && index < loadMorePostIndex) {
                        setLoadMorePostIndex(loadMorePostIndex - 1, "M: removePost");
                    } else if (index == loadMorePostIndex) {
                        setLoadMorePostIndex(-1, "M: removePost");
                    }
                    notifyDataSetChanged();
                }
            }
        }
    }

    public void updateLike(long postId, boolean like) {
        if (posts != null) {
            boolean notify = false;
            synchronized (posts) {
                for (Post post : posts) {
                    if (postId == post.id) {
                        // Only the first post with a matching id changes, and its count moves by
                        // one per call.
                        post.liked = like ? 1 : 0;
                        if (like) {
                            post.likeCnt++;
                        } else {
                            post.likeCnt--;
                        }
                        notify = true;
                        break;
                    }
                }
            }
            // Notification happens outside the lock and only when a post matched.
            if (notify) {
                notifyDataSetChanged();
            }
        }
    }

    public void onCommentAdded(long postId) {
        if (posts != null) {
            boolean notify = false;
            synchronized (posts) {
                for (Post post : posts) {
                    if (postId == post.id) {
                        // Same search as updateLike: the first matching post gets one more
                        // comment, and the list is notified only on a match.
                        post.commentCnt++;
                        notify = true;
                        break;
                    }
                }
            }
            if (notify) {
                notifyDataSetChanged();
            }
        }
    }

    public void updateMetaInfo(PostMetas postMetas) {
        if (postMetas == null || postMetas.isEmpty() || !hasPosts()) {
            return;
        }
        boolean hited = false;
        synchronized (posts) {
            int postCount = getCount();
            int metaCount = postMetas.size();
            if (postCount > 0 && metaCount > 0) {
                // For each meta entry, comment count, like count and liked flag are copied onto
                // the first post with the same id; metas with no matching post are skipped. Cost
                // grows with metas times posts.
                for (int i = 0; i < metaCount; i++) {
                    PostMeta item = postMetas.get(i);
                    for (Post entry : posts) {
                        if (entry != null && entry.id == item.id) {
                            entry.commentCnt = item.commentCnt;
                            entry.likeCnt = item.likeCnt;
                            entry.liked = item.liked;
                            hited = true;
                            break;
                        }
                    }
                }
            }
        }
        Logger.d(TAG, "notifyDataMetaInfoUpdated, hited = " + hited);
        // One notification covers all updates and is skipped when no id matched.
        if (hited) {
            notifyDataSetChanged();
            Logger.d(TAG, "notifyDataMetaInfoUpdated.notifyDataSetChanged");
        }
    }

    public void clearPosts() {
        // Does nothing on an empty list, so no notification is sent then.
        if (hasPosts()) {
            posts.clear();
            setLoadMorePostIndex(-1, "M: clearPosts");
            notifyDataSetChanged();
        }
    }

    public void removeLoadMorePost() {
        try {
            // Removes the placeholder row and forgets its index without notifying; exceptions
            // during removal are caught and printed.
            if (hasLoadMorePost()) {
                removePostAt(getLoadMorePostIndex());
                setLoadMorePostIndex(-1, "M: removeLoadMorePost");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void addLoadMorePost(int index) {
        try {
            // Only one placeholder at a time, and never at position 0; if the insert throws, the
            // exception is caught and the index is not recorded.
            if (index > 0 && !hasLoadMorePost()) {
                addPostAt(index, getLoadMorePost());
                setLoadMorePostIndex(index, "M: addLoadMorePost");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setLoadMorePostIndex(int index, String from) {
        // from is only a label for the log line.
        loadMorePostIndex = index;
        android.util.Log.d(TAG, "setLoadMorePostIndex, index -> " + index + ", from -> " + from);
    }

    public Post getLoadMorePost() {
        return loadMorePost;
    }

    public int getLoadMorePostIndex() {
        return loadMorePostIndex;
    }

    public boolean hasLoadMorePost() {
        // Reflects only the index field, not whether the placeholder is actually present in posts.
        return loadMorePostIndex != -1;
    }

    public void removePostAt(int index) {
        // Out-of-range indexes, including -1, are ignored; does not notify or touch
        // loadMorePostIndex.
        if (index >= 0 && index < posts.size()) {
            posts.remove(index);
        }
    }

    public void setOfflineEnable(boolean offlineEnable) {
        this.offlineEnable = offlineEnable;
    }

    /**
     * Starts false, so getDisplayingPosts returns null until a caller sets it true.
     */
    private boolean bindOnScrollStateIdle;

    public void setBindOnScrollStateIdle(boolean bindOnScrollStateIdle, String from) {
        this.bindOnScrollStateIdle = bindOnScrollStateIdle;
        android.util.Log.d(TAG, "setBindOnScrollStateIdle,  -> , from -> " + from);
    }

    public boolean isBindOnScrollStateIdle() {
        return bindOnScrollStateIdle;
    }

    public void storeTagPosts(int tagId) {
        Logger.d(TAG, "OfflineEnable -> " + offlineEnable);
        if (offlineEnable && posts != null) {
            android.util.Log.d(TAG, "storeTagPosts start ==============================================");
            // Builds a copy without the placeholder, matched by type case-insensitively, so the
            // cache never receives the load-more row.
            Posts posts1 = new Posts();
            for (Post post : posts) {
                boolean isLoadMore = "pull_down_more".equalsIgnoreCase(post.type);
                if (AppConfig.DEBUG && isLoadMore) {
                    android.util.Log.e(TAG, "[postAdapter] storeTagPosts error, has LoadMore Post.");
                }
                if (!isLoadMore) {
                    posts1.add(post);
                }
            }

            // Debug-only check that the filtered copy really holds no placeholder.
            if (AppConfig.DEBUG) {
                for (Post post : posts1) {
                    boolean isLoadMore = "pull_down_more".equalsIgnoreCase(post.type);
                    if (isLoadMore) {
                        android.util.Log.e(TAG, "[storePosts] storeTagPosts error, has LoadMore Post.");
                    }
                }
            }

            PostMemoryCache postMemoryCache = PostMemoryCache.getInstance();
            // Puts the copy into the memory cache under this tag, then saves that tag through the
            // cache.
            postMemoryCache.putIntoMemory(tagId, posts1).saveTagToCache(tagId);
            android.util.Log.d(TAG, "storeTagPosts end ++++++++++++++++++++++++++++++++");
        }
    }

    private void logCacheUsage(String tag, boolean userCache, long startTime) {
        long endTime = System.currentTimeMillis();
        // Fresh views log at error level and recycled ones at debug level, so view creation stands
        // out in the log.
        if (userCache) {
            Logger.d(TAG, tag + " useCache " + userCache + ", waste Mills " + (endTime - startTime));
        } else {
            Logger.e(TAG, tag + " useCache " + userCache + ", waste Mills " + (endTime - startTime));
        }
    }

    /**
     * onLoadMoreClick fires for placeholder rows and onItemClick for all others, as chosen by
     * PostClickListener from the row's view class.
     */
    public interface ItemClickListener {

        /**
         * itemView在所有情况下都不为空
         */
        void onItemClick(View itemView, Post itemData);

        void onLoadMoreClick(View itemView, Post itemData);
    }

    public void resetPosts() {
        // Same as clearPosts: an empty list is left alone and not notified.
        if (hasPosts()) {
            posts.clear();
            setLoadMorePostIndex(-1, "M: resetPosts");
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

}
