/*
 * Backs a parallax RecyclerView with its own post list, turning each post's type string into one
 * of seven view types, wrapping every row in a PostItemRecyclerView and giving each bound row a
 * click listener that forwards to an OnPostItemClickListener. The list changes through replace,
 * append, prepend, insert, remove and id-based update methods, several of which lock on the list.
 * The reshaping methods leave notifyDataSetChanged to the caller, while the id-based updates and
 * the clears notify by themselves when they change something. One shared "pull_down_more" post
 * serves as a load-more row, and every method that shifts the list must keep its position, held in
 * loadMorePostIndex, in step. getDisplayingPosts reads a range stored by setDisplayRange, and
 * storeTagPosts writes the list without the load-more row to the memory cache when offline storage
 * is on.
 */
package com.drarario.daily.ui.home.optimize;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.PostMeta;
import com.drarario.daily.api.model.PostMetas;
import com.drarario.daily.api.model.Posts;
import com.drarario.daily.AppConfig;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.cache.PostMemoryCache;
import com.drarario.daily.logic.image.shape.ImageShapeHolder;
import com.drarario.daily.ui.home.PostItemAlbumView;
import com.drarario.daily.ui.home.PostItemArticleView;
import com.drarario.daily.ui.home.PostItemGifView;
import com.drarario.daily.ui.home.PostItemLoadMoreView;
import com.drarario.daily.ui.home.PostItemPhotoView;
import com.drarario.daily.ui.home.PostItemRecyclerView;
import com.drarario.daily.ui.home.PostItemVideoView;
import com.drarario.daily.ui.home.PostItemView;
import com.drarario.daily.view.parallaxrecyclerview.ParallaxRecyclerAdapter;

import java.util.ArrayList;

import in.srain.cube.image.ImageLoader;

public class PostAdapter extends ParallaxRecyclerAdapter<Post> {

    private static final String TAG = PostAdapter.class.getSimpleName();

    /**
     * The seven constants 0 to 6 are the only values getItemViewType gives for posts, which is why
     * viewTypeCount is 7.
     */
    public static final int TYPE_PHOTO = 0;

    public static final int TYPE_ARTICLE = 1;

    public static final int TYPE_ALBUM = 2;

    public static final int TYPE_VIDEO = 3;

    public static final int TYPE_MUSIC = 4;

    public static final int TYPE_GIF = 5;

    public static final int TYPE_LOAD_MORE = 6;

    private Context context;

    /**
     * A single sentinel post reused for every insert; getItemViewType maps its type to
     * TYPE_LOAD_MORE and storeTagPosts leaves it out.
     */
    private Post loadMorePost;

    /**
     * -1 means no load-more row is in the list; otherwise this is its index in posts, kept by hand
     * as posts are inserted or removed.
     */
    private int loadMorePostIndex = -1;

    /**
     * Read only by storeTagPosts; while false, nothing is written to the cache.
     */
    private boolean offlineEnabled = false;

    /**
     * The adapter's real item list: counts, types and bindings come from here, not from the list
     * passed to the parent constructor.
     */
    private Posts posts = new Posts();

    private LayoutInflater inflater = null;

    /**
     * Start and count of the visible window, stored by setDisplayRange and widened by
     * getDisplayingPosts.
     */
    private int displayStart;

    private int displayCount;

    /**
     * While false, getDisplayingPosts returns null instead of a list.
     */
    private boolean bindOnScrollStateIdle;

    private final int viewTypeCount = 7;

    /**
     * Despite its name this holds the image loader, which bindPostViewHolder hands to every item
     * view.
     */
    protected ImageLoader adapterItemCount;

    /**
     * data goes only to the parent adapter; this adapter's own posts list starts empty, so
     * getParallaxItemCount reports 0 until posts are added.
     */
    public PostAdapter(Context context, ImageLoader imageLoader, ArrayList<Post> data) {
        super(data);
        Logger.debug(TAG, "PostAdapter: " + getClass().getName());
        this.context = context;

        adapterItemCount = imageLoader;
        if (adapterItemCount != null) {
            // The same item shape handler is installed on the loader once here, and only when a
            // loader was given.
            adapterItemCount.setImageLoadHandler(ImageShapeHolder.getShape("createpostitemshape"));
        }

        inflater = LayoutInflater.from(context);

        loadMorePost = new Post();
        // The type string is what marks this post as the load-more row for view typing, storing
        // and click routing.
        loadMorePost.type = "pull_down_more";

        posts.clear();
    }

    @Override
    public int getParallaxItemCount(ParallaxRecyclerAdapter<Post> recyclerAdapter) {
        // The parent asks this for the number of content rows, so it must match the size of posts,
        // load-more row included.
        return getPostCount();
    }

    /********************************************************************************************
     * Adapter methods
     ********************************************************************************************/

    public int getPostCount() {
        // A null list counts as empty rather than failing.
        return posts == null ? 0 : posts.size();
    }

    /**
     * Returns null only when the list is null or empty; on a non-empty list the position goes
     * straight to the list's get.
     */
    public Post getPost(int position) {
        Logger.debug(TAG, "getItem pos " + position);
        Post post = null;
        if (posts != null) {
            if (posts.size() != 0) {
                post = posts.get(position);
            }
        }
        return post;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a post's id changes whenever posts are inserted or removed
        // before it.
        return position;
    }

    public int getPostViewTypeCount() {
        int num = viewTypeCount;
        return num;
    }

    @Override
    public int getItemViewType(int position) {
        // The parent's own type for this position is read first so that its special rows keep
        // their type.
        final int super1 = super.getItemViewType(position);
        int type = super1;
        // view type 102 is left as the parent adapter reports it
        if (102 != super1) {
            // Matches are exact and case-sensitive; any type string not listed, including null,
            // falls through to TYPE_ARTICLE.
            Post item = getPost(position);
            if ("pull_down_more".equals(item.type)) {
                type = TYPE_LOAD_MORE;
            } else if ("photo".equals(item.type)) {
                type = TYPE_PHOTO;
            } else if ("album".equals(item.type)) {
                type = TYPE_ALBUM;
            } else if ("video".equals(item.type)) {
                type = TYPE_VIDEO;
            } else if ("music".equals(item.type)) {
                type = TYPE_MUSIC;
            } else if ("gif".equals(item.type)) {
                type = TYPE_GIF;
            } else {
                type = TYPE_ARTICLE;
            }
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateParallaxViewHolder(ViewGroup parent, ParallaxRecyclerAdapter<Post> adapter,
            int viewType) {
        // Building a ViewHolder works just like an ordinary RecyclerView
        return createPostViewHolder(viewType);
    }

    @Override
    public void onBindParallaxViewHolder(RecyclerView.ViewHolder holder, ParallaxRecyclerAdapter<Post> adapter,
            int position) {
        // Binding a ViewHolder works just like an ordinary RecyclerView
        bindPostViewHolder(holder, position);
    }

    /**
     * createItemView builds the same view for every type, so the view type only keeps the
     * RecyclerView's recycling pools apart.
     */
    private RecyclerView.ViewHolder createPostViewHolder(int type) {
        // The argument is a view type, not a position; createItemView currently ignores it.
        final PostItemView view = (PostItemView)createItemView(type);
        RecyclerView.ViewHolder holder = new PostViewHolder(view);
        return holder;
    }

    /**
     * Takes the post at the same position used for the view type, pushes loader and data into the
     * item view and replaces its click listener with one tied to this post.
     */
    private void bindPostViewHolder(RecyclerView.ViewHolder holder, int position) {
        int i = getItemViewType(position);
        final Post post = getPost(position);
        PostViewHolder postViewHolder = (PostViewHolder)holder;
        if (postViewHolder != null) {
            try {
                if (postViewHolder.postView != null) {
                    postViewHolder.postView.setImageLoader(adapterItemCount);
                    postViewHolder.postView.setData(post, post.type);
                    // A new listener is made on every bind, so a recycled row always reports the
                    // post it shows now.
                    postViewHolder.postView.setOnClickListener(new PostItemClickListener(this, post, postViewHolder));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * postView stays null when the root is not a PostItemView, and binding then skips the row.
     */
    public static class PostViewHolder extends RecyclerView.ViewHolder {

        public PostItemView postView;

        public PostViewHolder(View root) {
            super(root);
            if (root != null) {
                if (root instanceof PostItemView) {
                    this.postView = (PostItemView)root;
                }
            }
        }
    }

    /**
     * The type argument is not used; every row is built by createRecyclerItemView.
     */
    private View createItemView(int type) {
        View view = null;
        // every view type currently uses the same item view
        view = createRecyclerItemView();
        return view;
    }

    private PostItemArticleView createArticleView() {
        PostItemArticleView view = new PostItemArticleView(context);
        return view;
    }

    private PostItemPhotoView createPhotoView() {
        PostItemPhotoView view = new PostItemPhotoView(context);
        return view;
    }

    private PostItemGifView createGifView() {
        PostItemGifView view = new PostItemGifView(context);
        return view;
    }

    private PostItemAlbumView createAlbumView() {
        PostItemAlbumView view = new PostItemAlbumView(context);
        return view;
    }

    private PostItemVideoView createVideoView() {
        PostItemVideoView view = new PostItemVideoView(context);
        return view;
    }

    private PostItemLoadMoreView createLoadMoreView() {
        PostItemLoadMoreView view = new PostItemLoadMoreView(context);
        return view;
    }

    private View createRecyclerItemView() {
        return new PostItemRecyclerView(context);
    }

    public Posts getPosts() {
        return posts;
    }

    /**
     * Only stores the window; nothing is notified or recomputed until getDisplayingPosts is
     * called.
     */
    public void setDisplayRange(int start, int count) {
        Logger.debug(TAG, start + " - " + count);
        displayStart = start;
        displayCount = count;
    }

    /**
     * Returns the stored window widened by one post on each side, clipped to the list, skipping
     * null posts.
     */
    public ArrayList<Post> getDisplayingPosts() {
        if (!isBindOnScrollStateIdle()) {
            return null;
        }
        ArrayList<Post> postList = new ArrayList<Post>();
        int start = this.displayStart;
        int end = this.displayStart + displayCount;
        Logger.debug(TAG, "getDisplayingPosts Before: (start, end) = (" + start + ", " + end + ")");
        // Example: start 3, count 4 gives [3, 7), widened to [2, 8) with 10 posts; with 7 posts
        // end stays 7, since it is not below the count.
        if (start > 0) {
            start--;
        }
        if (end < getPostCount()) {
            end++;
        }
        Logger.debug(TAG, "getDisplayingPosts After: (start, end) = (" + start + ", " + end + ")");
        // A window lying outside the list yields an empty list, not an exception.
        if (start >= 0 && end <= getPostCount()) {
            for (int i = start; i < end; i++) {
                Logger.debug(TAG, "getDisplayingPosts: position = " + i);
                Post itemData = getPost(i);
                if (itemData != null) {
                    postList.add(itemData);
                }
            }
        }
        return postList;
    }

    // 插入
    public void addPost(int index, Post item) {
        // Does not notify and does not move loadMorePostIndex, so an insert at or before the
        // load-more row leaves that index stale unless the caller fixes it.
        Logger.debug(TAG, "addToIndex");
        if (item != null) {
            posts.add(index, item);
        }
    }

    // 刷新
    public void replacePosts(Posts posts) {
        // Clears the list and forgets the load-more row before copying the new posts in; null or
        // empty input leaves the list empty.
        Logger.debug(TAG, "addToBeforeFlush");
        if (this.posts != null) {
            this.posts.clear();
            setLoadMorePostIndex(-1, "M: replacePosts");
        }
        if (posts == null || posts.isEmpty()) {
            return;
        } else {
            appendPosts(posts);
        }
    }

    // 下一页
    public void appendPosts(Posts posts) {
        // A tail append never shifts the load-more row, so its index is left alone; no notify is
        // sent.
        Logger.debug(TAG, "addToTail");
        if (this.posts != null) {
            synchronized (this.posts) {
                if (posts == null || posts.isEmpty()) {
                    return;
                } else {
                    this.posts.addAll(posts);
                }
            }
        }
    }

    // 上一页
    public void prependPosts(Posts posts) {
        // Inserts the batch at index 0 in its given order and shifts the load-more index by the
        // batch size.
        Logger.debug(TAG, "addToHead");
        if (this.posts != null) {
            synchronized (this.posts) {
                if (posts == null || posts.isEmpty()) {
                    return;
                } else {
                    this.posts.addAll(0, posts);
                    if (hasLoadMorePost()) {
                        // Example: load-more row at 5, prepending 10 posts moves it to 15.
                        setLoadMorePostIndex(loadMorePostIndex + posts.size(), "M: prependPosts");
                    }
                }
            }
        }
    }

    public long getFirstPostId() {
        // Returns 0 when there are no posts; the id of whatever post is at index 0 otherwise.
        return hasPosts() ? ((Post)posts.get(0)).id : 0L;
    }

    public long getLastPostId() {
        return hasPosts() ? ((Post)posts.get(posts.size() - 1)).id : 0L;
    }

    /**
     * Removes only the first post with the given id and notifies; loadMorePostIndex is not changed
     * here.
     */
    public void removePostById(long id) {
        if (hasPosts()) {
            synchronized (posts) {
                int size = posts.size();
                int requestIndex = -1;
                int i = 0;
                for (; i < size; i++) {
                    Post post = (Post)posts.get(i);
                    if (post != null) {
                        if (post.id == id) {
                            requestIndex = i;
                            break;
                        }
                    }
                }
                if (requestIndex != -1) {
                    removePostAt(requestIndex);
                    // Called while still holding the list lock.
                    notifyDataSetChanged();
                }
            }
        }
    }

    // 跟新点赞计数
    public void updateLiked(long postId, boolean like) {
        boolean hited = false;
        if (posts != null) {
            synchronized (posts) {
                for (Post post : posts) {
                    if (postId == post.id) {
                        post.liked = like ? 1 : 0;
                        if (like) {
                            post.likeCnt++;
                        } else {
                            post.likeCnt--;
                        }
                        hited = true;
                        break;
                    }
                }
            }
            // The notify runs outside the lock and only when a post matched.
            if (hited) {
                notifyDataSetChanged();
            }
        }
    }

    // 更新回复计数
    public void incrementCommentCount(long postId) {
        boolean hited = false;
        if (posts != null) {
            synchronized (posts) {
                for (Post post : posts) {
                    if (postId == post.id) {
                        post.commentCnt++;
                        hited = true;
                        break;
                    }
                }
            }
            if (hited) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * For each meta, copies comment count, like count and liked state into the first post with the
     * same id; metas with no matching post are ignored.
     */
    public void updatePostMetas(PostMetas postMetas) {
        if (postMetas == null || postMetas.isEmpty()) {
            return;
        }
        if (!hasPosts()) {
            return;
        }
        boolean hited = false;
        synchronized (posts) {
            int postCount = getPostCount();
            int metaCount = postMetas.size();
            if (postCount > 0 && metaCount > 0) {
                // Nested scan: 20 metas against 100 posts is up to 2,000 id checks while the lock
                // is held.
                for (int i = 0; i < metaCount; i++) {
                    PostMeta meta = postMetas.get(i);
                    for (Post post : posts) {
                        if (post != null) {
                            if (post.id == meta.id) {
                                post.commentCnt = meta.commentCnt;
                                post.likeCnt = meta.likeCnt;
                                post.liked = meta.liked;
                                hited = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        Logger.debug(TAG, "notifyDataMetaInfoUpdated, hited = " + hited);
        if (hited) {
            notifyDataSetChanged();
            Logger.debug(TAG, "notifyDataMetaInfoUpdated.notifyDataSetChanged");
        }
    }

    /**
     * Notifies only when there was something to clear; loadMorePostIndex is kept as it was.
     */
    public void clearPosts() {
        if (hasPosts()) {
            posts.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the row at the stored index and then marks it absent; any failure is printed and
     * swallowed.
     */
    public void removeLoadMorePost() {
        try {
            if (hasLoadMorePost()) {
                removePostAt(getLoadMorePostIndex());
                setLoadMorePostIndex(-1, "M: removeLoadMorePost");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the shared load-more post only when none is recorded and the index is above 0, so it
     * is never placed at the head.
     */
    public void addLoadMorePost(int index) {
        try {
            if (index > 0 && !hasLoadMorePost()) {
                addPost(index, getLoadMorePost());
                // The index is stored only after the insert succeeds, so a failed insert leaves
                // hasLoadMorePost false.
                setLoadMorePostIndex(index, "M: addLoadMorePost");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * from is only written to the log, to show which method moved the index.
     */
    public void setLoadMorePostIndex(int pos, String from) {
        loadMorePostIndex = pos;
        Log.d(TAG, "setLoadMorePostIndex, index -> " + pos + ", from -> " + from);
    }

    public Post getLoadMorePost() {
        return loadMorePost;
    }

    public int getLoadMorePostIndex() {
        return loadMorePostIndex;
    }

    /**
     * Relies only on the stored index, not on scanning the list for the sentinel.
     */
    public boolean hasLoadMorePost() {
        return loadMorePostIndex != -1;
    }

    /**
     * Out-of-range indexes, including -1, are ignored silently.
     */
    public void removePostAt(int index) {
        if (index >= 0 && index < posts.size()) {
            posts.remove(index);
        }
    }

    // 是否打开缓存
    public void setOfflineEnabled(boolean enable) {
        offlineEnabled = enable;
    }

    public void setBindOnScrollStateIdle(boolean bindOnScrollStateIdle, String from) {
        this.bindOnScrollStateIdle = bindOnScrollStateIdle;
        Log.d(TAG, "setBindOnScrollStateIdle,  -> , from -> " + from);
    }

    public boolean isBindOnScrollStateIdle() {
        return bindOnScrollStateIdle;
    }

    // 缓存数据
    public void storeTagPosts(final int tagId) {
        Logger.debug(TAG, "OfflineEnable -> " + offlineEnabled);
        if (offlineEnabled && posts != null) {
            Log.d(TAG, "storeTagPosts start ==============================================");
            Posts storePosts = new Posts();
            for (Post post : posts) {
                boolean isLoadMore = "pull_down_more".equalsIgnoreCase(post.type);
                // In debug builds a load-more row found in the list is logged as an error before
                // it is filtered out.
                if (AppConfig.DEBUG) {
                    if (isLoadMore) {
                        Log.e(TAG, "[postAdapter] storeTagPosts error, has LoadMore Post.");
                    }
                }
                if (!isLoadMore) {
                    storePosts.add(post);
                }
            }
            if (AppConfig.DEBUG) {
                for (Post post : storePosts) {
                    if ("pull_down_more".equalsIgnoreCase(post.type)) {
                        Log.e(TAG, "[storePosts] storeTagPosts error, has LoadMore Post.");
                    }
                }
            }
            // The write goes to the memory cache first; saveTagToCache is then called on the
            // object that putIntoMemory returns.
            PostMemoryCache.getInstance().putIntoMemory(tagId, storePosts).saveTagToCache(tagId);
            Log.d(TAG, "storeTagPosts end ++++++++++++++++++++++++++++++++");
        }
    }

    /**
     * Logs elapsed milliseconds since startTime, at debug level when the cache was used and at
     * error level when it was not.
     */
    private void logCacheUse(String logPrev, boolean result, long startTime) {
        long endTime = System.currentTimeMillis();
        String timeString = logPrev + " useCache " + result + ", waste Mills " + (endTime - startTime);
        if (result) {
            Logger.debug(TAG, timeString);
        } else {
            Logger.e(TAG, timeString);
        }
    }

    public boolean hasPosts() {
        boolean has = posts != null && !posts.isEmpty();
        return has;
    }

    public void clear() {
        if (hasPosts()) {
            posts.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Package-private so that PostItemClickListener reads the current listener at click time; null
     * makes clicks do nothing.
     */
    OnPostItemClickListener listener;

    public void setOnPostItemClickListener(OnPostItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * onLoadMoreClick is chosen for load-more item views and onPostClick for every other view.
     */
    public interface OnPostItemClickListener {
        void onPostClick(View v, Post post);

        void onLoadMoreClick(View v, Post post);
    }
}
