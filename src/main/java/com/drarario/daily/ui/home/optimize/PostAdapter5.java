/*
 * Adapts a list of posts to a RecyclerView laid out as a staggered grid, with an optional header
 * view that takes adapter position 0 and pushes every post down by one row. Every post row is a
 * PostItemRecyclerView bound through setData with the post and its type, and clicks go through
 * PostClickListener4 to the registered OnItemClickListener. The list is changed through the
 * insert, append, prepend, replace and remove methods, some of them synchronized on the list. Of
 * these, removePost, clearPosts, clearPostsIfAny and the update methods call notifyDataSetChanged
 * themselves, while insertPost, appendPosts, prependPosts, replacePosts, removePostAt and the
 * placeholder methods leave notification to the caller. One shared placeholder post marks a
 * load-more slot, and its index is tracked separately, with -1 meaning absent.
 */
package com.drarario.daily.ui.home.optimize;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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

import java.util.ArrayList;
import java.util.Iterator;

public class PostAdapter5 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = PostAdapter5.class.getSimpleName();

    /**
     * Only storeTagPosts reads this, and it does nothing while it is false.
     */
    private boolean offlineEnabled = false;
    /**
     * When a header is set, list index i is shown at adapter position i + 1.
     */
    private Posts posts = new Posts();

    /**
     * Stored by setDisplayRange as given and read only by getDisplayingPosts.
     */
    private int firstVisiblePosition;
    private int visibleCount;

    private static final int TYPE_HEADER = 1;

    private static final int TYPE_ITEM = 2;
    /**
     * Only exposed through getSpanCount; the adapter does not apply it to any layout itself.
     */
    private static final int spanCount = 7;
    private LayoutInflater inflater;
    protected in.srain.cube.image.ImageLoader imageLoader;
    private Context context;
    private View headerView;
    /**
     * While false, getDisplayingPosts returns null instead of a list.
     */
    private boolean bindOnScrollIdle;
    // 所有“加载更多”位置共用的占位Post
    private Post loadMorePost;
    /**
     * Set to the insertion position by addLoadMorePost and to -1 on removal. It is not moved when
     * other posts are inserted or removed, and the clear methods leave it unchanged.
     */
    private int loadMorePostIndex = -1;

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }
    /**
     * Counts rows, not posts: 10 posts plus a header give 11.
     */
    @Override
    public int getItemCount() {
        int postCount = getPostCount();
        return postCount;
    }
    public int getPostCount() {
        // The header view, when set, is one more item before the posts.
        return posts == null ? 0 : headerView == null ? posts.size() : posts.size() + 1;
    }
    /**
     * The load handler is set only when a loader is given.
     */
    public PostAdapter5(Context context, in.srain.cube.image.ImageLoader imageLoader) {
        Logger.d(TAG, "PostAdapter: " + getClass().getName());
        this.context = context;
        this.imageLoader = imageLoader;
        if (this.imageLoader != null) {
            this.imageLoader.setImageLoadHandler(ImageShapeHolder.getShape("createpostitemshape"));
        }
        this.inflater = LayoutInflater.from(context);
        this.loadMorePost = new Post();
        // storeTagPosts filters out posts by this same type string.
        this.loadMorePost.type = "pull_down_more";
        this.posts.clear();
    }

    /**
     * Takes a list index, not an adapter position, so callers subtract one when a header is set.
     * It returns null only when the list is empty.
     */
    public Post getPost(int position) {
        Logger.d(TAG, "getItem pos " + position);
        if (posts == null || posts.size() == 0) {
            return null;
        }
        return posts.get(position);
    }

    /**
     * The id is just the position, so a post's id changes whenever posts are inserted or removed
     * before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    public int getSpanCount() {
        return spanCount;
    }

    @Override
    public int getItemViewType(int position) {
        // When a header is set, position 0 is the header and the post at index 0 is bound at position 1.
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPostViewHolder(parent, viewType);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPostViewHolder(holder, position);
    }
    /**
     * The header row always reuses the single headerView instance, and every other type gets a new
     * post item view.
     */
    private RecyclerView.ViewHolder createPostViewHolder(ViewGroup parent, int viewType) {
        PostViewHolder postViewHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
                postViewHolder = new PostViewHolder(headerView);
                break;
            case TYPE_ITEM:
                postViewHolder = new PostViewHolder(createPostItemView(viewType));
                break;
            default:
                postViewHolder = new PostViewHolder(createPostItemView(viewType));
        }
        return postViewHolder;
    }

    /**
     * The header branch casts its layout params to StaggeredGridLayoutManager.LayoutParams, so
     * this adapter needs that layout manager.
     */
    private void bindPostViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        PostViewHolder postViewHolder = (PostViewHolder) holder;
        switch (itemViewType) {
            case TYPE_HEADER:
                // 头部占满整行
                ViewGroup.LayoutParams layoutParams = postViewHolder.itemView.getLayoutParams();
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                params.setFullSpan(true);
                postViewHolder.itemView.setLayoutParams(layoutParams);
                break;
            default:
                // With a header, adapter position 3 binds list index 2. Without one, the position
                // is used unchanged.
                Post post = getPost(headerView == null ? position : position - 1);
                // Any exception while binding, such as a null post from an empty list, is printed
                // and not rethrown.
                try {
                    if (postViewHolder != null && postViewHolder.postItemView != null) {
                        postViewHolder.postItemView.setImageLoader(imageLoader);
                        postViewHolder.postItemView.setData(post, post.type);
                        // A new listener is made on each bind, so it always captures the post
                        // currently bound to this holder.
                        postViewHolder.postItemView.setOnClickListener(new PostClickListener4(this, post, postViewHolder));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
        }
    }
    /**
     * viewType is not consulted. Every item row is the same view class, and it gets the post type
     * through setData.
     */
    private View createPostItemView(int viewType) {
        return createRecyclerItemView();
    }
    private View createRecyclerItemView() {
        return new PostItemRecyclerView(context);
    }
    private View createArticleItemView() {
        return new PostItemArticleView(context);
    }

    private View createPhotoItemView() {
        return new PostItemPhotoView(context);
    }

    private View createGifItemView() {
        return new PostItemGifView(context);
    }

    private View createAlbumItemView() {
        return new PostItemAlbumView(context);
    }

    private View createVideoItemView() {
        return new PostItemVideoView(context);
    }

    private View createLoadMoreItemView() {
        return new PostItemLoadMoreView(context);
    }

    /**
     * Exactly one of the two fields is set: postItemView when the view is a PostItemView,
     * otherwise itemView. This itemView hides RecyclerView.ViewHolder.itemView.
     */
    public static class PostViewHolder extends RecyclerView.ViewHolder {
        public PostItemView postItemView;
        public View itemView;

        public PostViewHolder(View view) {
            super(view);
            if (view != null) {
                if (view instanceof PostItemView) {
                    postItemView = (PostItemView) view;
                } else {
                    itemView = view;
                }
            }
        }
    }

    /**
     * PostClickListener4 calls onLoadMoreClick for load-more views and onItemClick for all others.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Post post);
        void onLoadMoreClick(View view, Post post);
    }

    /**
     * It is package-private so PostClickListener4 can read it at click time. When it is null,
     * clicks do nothing.
     */
    OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setDisplayRange(int firstVisiblePosition, int visibleCount) {
        Logger.d(TAG, firstVisiblePosition + " - " + visibleCount);
        this.firstVisiblePosition = firstVisiblePosition;
        this.visibleCount = visibleCount;
    }

    /**
     * Widens the visible range by one row on each side and collects the non-null posts in it. For
     * example, with first 4, count 3 and 20 rows, the range 4..7 becomes 3..8, and indices 3
     * through 7 are read.
     */
    public ArrayList<Post> getDisplayingPosts() {
        if (!isBindOnScrollIdle()) return null;
        ArrayList<Post> displayingItems = new ArrayList<>();
        int start = firstVisiblePosition;
        int end = firstVisiblePosition + visibleCount;

        Logger.d(TAG, "getDisplayingPosts Before: (start, end) = (" + start + ", " + end + ")");
        // The range does not widen below 0, and its end does not widen to the last row or past it.
        if (start > 0) start--;
        if (end < getPostCount() - 1) end++;
        Logger.d(TAG, "getDisplayingPosts After: (start, end) = (" + start + ", " + end + ")");

        // If the widened end passes the post count, nothing is returned. The loop end is
        // exclusive, so index end itself is never read.
        if (start >= 0 && end <= getPostCount()) {
            // The extra bound on posts.size() keeps getPost inside the list even when the end
            // counts a header row.
            for (int i = start; i < end && i < posts.size(); i++) {
                Logger.d(TAG, "getDisplayingPosts: position = " + i);
                Post post = getPost(i);
                if (post != null) {
                    displayingItems.add(post);
                }
            }
        }
        return displayingItems;
    }

    public Posts getPosts() {
        return posts;
    }

    /**
     * A null post is ignored, and the position must be a valid list index. This does not notify.
     */
    public void insertPost(int position, Post post) {
        Logger.d(TAG, "addToIndex");
        if (post != null) posts.add(position, post);
    }

    /**
     * Clears the list and then appends. A null or empty src leaves the list empty, and nothing is
     * notified.
     */
    public void replacePosts(Posts src) {
        Logger.d(TAG, "addToBeforeFlush");
        if (posts != null) {
            posts.clear();
        }
        if (src != null && !src.isEmpty()) {
            appendPosts(src);
        }
    }

    /**
     * This is synchronized on the list itself, the same lock the remove and update methods take.
     * It does not notify.
     */
    public void appendPosts(Posts src) {
        Logger.d(TAG, "addToTail");
        if (posts != null) {
            synchronized (posts) {
                if (src != null && !src.isEmpty()) {
                    posts.addAll(src);
                }
            }
        }
    }

    public void prependPosts(Posts src) {
        Logger.d(TAG, "addToHead");
        if (posts != null) {
            synchronized (posts) {
                if (src != null && !src.isEmpty()) {
                    // The new posts go in front, in the order they have in src.
                    posts.addAll(0, src);
                }
            }
        }
    }

    /**
     * Returns 0 when there are no posts.
     */
    public long getFirstPostId() {
        long firstPostId = 0;
        if (hasPosts()) {
            firstPostId = posts.get(0).id;
        }
        return firstPostId;
    }

    public long getLastPostId() {
        long lastPostId = 0;
        if (hasPosts()) {
            lastPostId = posts.get(posts.size() - 1).id;
        }
        return lastPostId;
    }

    /**
     * Only the first post with a matching id is removed. loadMorePostIndex is not adjusted even if
     * the removed post came before the placeholder.
     */
    public void removePost(long postId) {
        if (hasPosts()) {
            int position = -1;
            synchronized (posts) {
                for (int i = 0, n = posts.size(); i < n; i++) {
                    Post post = posts.get(i);
                    if (post != null && post.id == postId) {
                        position = i;
                        break;
                    }
                }

                if (position != -1) {
                    removePostAt(position);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Sets liked to 1 or 0 and moves likeCnt by one in that direction, without checking the
     * earlier liked value. Only the first matching post is changed, and notification happens after
     * the lock is released.
     */
    public void updateLikeState(long postID, boolean liked) {
        if (posts != null) {
            boolean hit = false;
            synchronized (posts) {
                Iterator<Post> it = posts.iterator();
                while (it.hasNext()) {
                    Post post = it.next();
                    if (postID == post.id) {
                        post.liked = liked ? 1 : 0;
                        if (liked) {
                            post.likeCnt++;
                        } else {
                            post.likeCnt--;
                        }
                        hit = true;
                        break;
                    }
                }
            }

            if (hit) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Only the first post with the id gets its comment count raised by one.
     */
    public void incrementCommentCount(long postID) {
        if (posts != null) {
            boolean hit = false;
            synchronized (posts) {
                Iterator<Post> it = posts.iterator();
                while (it.hasNext()) {
                    Post post = it.next();
                    if (postID == post.id) {
                        post.commentCnt++;
                        hit = true;
                        break;
                    }
                }
            }

            if (hit) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * For each meta, scans the posts linearly and copies the comment count, like count and liked
     * flag onto the first post with the same id. A meta with no matching post is skipped. A single
     * notifyDataSetChanged follows if at least one meta matched.
     */
    public void updatePostMetas(PostMetas postMetas) {
        boolean hited = false;
        if (postMetas != null && !postMetas.isEmpty() && hasPosts()) {
            synchronized (posts) {
                int postCount = getPostCount();
                int metaCount = postMetas.size();

                if (postCount > 0 && metaCount > 0) {
                    for (int j = 0; j < metaCount; j++) {
                        PostMeta postMeta = postMetas.get(j);

                        Iterator<Post> it = posts.iterator();
                        while (it.hasNext()) {
                            Post post = it.next();
                            if (post != null && post.id == postMeta.id) {
                                post.commentCnt = postMeta.commentCnt;
                                post.likeCnt = postMeta.likeCnt;
                                post.liked = postMeta.liked;
                                hited = true;
                                break;
                            }
                        }
                    }
                }
            }

            Logger.d(TAG, "notifyDataMetaInfoUpdated, hited = " + hited);
            if (hited) {
                notifyDataSetChanged();
                Logger.d(TAG, "notifyDataMetaInfoUpdated.notifyDataSetChanged");
            }
        }
    }

    /**
     * This notifies only when something was actually removed, and it leaves loadMorePostIndex as
     * it was.
     */
    public void clearPosts() {
        if (hasPosts()) {
            posts.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the placeholder itself, since the stored index goes stale if posts are inserted or
     * removed before it. removePostAt ignores out-of-range indexes.
     */
    public void removeLoadMorePost() {
        try {
            if (hasLoadMorePost()) {
                removePostAt(posts.indexOf(loadMorePost));
                // The index is reset even when indexOf finds nothing, so hasLoadMorePost returns
                // false afterwards in either case.
                setLoadMorePostIndex(-1, "M: removeLoadMorePost");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only one placeholder is held at a time, and never at index 0. The same Post instance is
     * reused for every insert, and nothing is notified.
     */
    public void addLoadMorePost(int position) {
        try {
            if (position > 0 && !hasLoadMorePost()) {
                insertPost(position, getLoadMorePost());
                setLoadMorePostIndex(position, "M: addLoadMorePost");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * from is used only in the log line.
     */
    public void setLoadMorePostIndex(int index, String from) {
        this.loadMorePostIndex = index;
        Log.d(TAG, "setLoadMorePostIndex, index -> " + index + ", from -> " + from);
    }

    public Post getLoadMorePost() {
        return this.loadMorePost;
    }

    public int getLoadMorePostIndex() {
        return this.loadMorePostIndex;
    }

    /**
     * Reads only the stored index and does not look in the list, so it stays true until
     * removeLoadMorePost resets the index.
     */
    public boolean hasLoadMorePost() {
        return this.loadMorePostIndex != -1;
    }

    /**
     * An out-of-range index, including -1, is ignored without error. This does not notify.
     */
    public void removePostAt(int position) {
        if (position >= 0 && position < posts.size()) {
            posts.remove(position);
        }
    }

    public void setOfflineEnabled(boolean offlineEnabled) {
        this.offlineEnabled = offlineEnabled;
    }

    /**
     * from is used only in the log line.
     */
    public void setBindOnScrollIdle(boolean bindOnScrollIdle, String from) {
        this.bindOnScrollIdle = bindOnScrollIdle;
        Log.d(TAG, "setBindOnScrollStateIdle,  -> , from -> " + from);
    }

    public boolean isBindOnScrollIdle() {
        return bindOnScrollIdle;
    }

    /**
     * When offline mode is on, saves a copy of the posts for the tag with every load-more
     * placeholder taken out.
     */
    public void storeTagPosts(int tagId) {
        Logger.d(TAG, "OfflineEnable -> " + offlineEnabled);

        if (!offlineEnabled) {
            return;
        }

        if (posts != null) {
            Log.d(TAG, "storeTagPosts start ==============================================");
            // 移除加载更多Post
            Posts tmpPosts = new Posts();
            Iterator<Post> it = posts.iterator();
            while (it.hasNext()) {
                Post post = it.next();
                // The check matches by type string, ignoring case, so any post with that type is
                // dropped, not just the shared placeholder instance.
                boolean isLoadMorePostType = "pull_down_more".equalsIgnoreCase(post.type);
                // In debug builds a placeholder found in the list is logged as an error, and it is
                // still filtered out.
                if (AppConfig.DEBUG && isLoadMorePostType) {
                    Log.e(TAG, "[postAdapter] storeTagPosts error, has LoadMore Post.");
                }

                if (!isLoadMorePostType) {
                    tmpPosts.add(post);
                }
            }

            // A second debug-only pass checks that the filtered copy holds no placeholder.
            if (AppConfig.DEBUG) {
                Iterator<Post> it2 = tmpPosts.iterator();
                while (it2.hasNext()) {
                    Post post = it2.next();
                    boolean isLoadMorePostType = "pull_down_more".equalsIgnoreCase(post.type);

                    if (isLoadMorePostType) {
                        Log.e(TAG, "[storePosts] storeTagPosts error, has LoadMore Post.");
                    }
                }
            }


            // tmpPosts is a separate list holding the same Post objects, so later adds and removes
            // on posts do not change it.
            PostMemoryCache.getInstance().putIntoMemory(tagId, tmpPosts).saveTagToCache(tagId);

            Log.d(TAG, "storeTagPosts end ++++++++++++++++++++++++++++++++");
        }
    }

    /**
     * Logs the time elapsed since startTime in milliseconds, at debug level when the cache was
     * used and at error level otherwise.
     */
    private void logUseCache(String from, boolean useCache, long startTime) {
        long endTime = System.currentTimeMillis();
        if (useCache) {
            Logger.d(TAG, from + " useCache " + useCache + ", waste Mills " + (endTime - startTime));
        } else {
            Logger.e(TAG, from + " useCache " + useCache + ", waste Mills " + (endTime - startTime));
        }
    }

    public boolean hasPosts() {
        return posts != null && !posts.isEmpty();
    }

    /**
     * Does the same as clearPosts: it notifies only when posts were present.
     */
    public void clearPostsIfAny() {
        if (hasPosts()) {
            posts.clear();
            notifyDataSetChanged();
        }
    }
}
