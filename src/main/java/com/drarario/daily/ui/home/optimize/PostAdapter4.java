/*
 * Adapts a list of posts, held in a Posts collection, to a RecyclerView and keeps a single
 * "pull_down_more" placeholder post somewhere in that list. Rows are created through
 * onCreateViewHolder and filled in bindPost, which hands each row the image loader, its post and a
 * PostClickListener3 that forwards clicks to the registered OnPostClickListener. Callers change
 * the data through the append, prepend, replace, remove and update methods, which lock on posts
 * while they edit it. Only some of these call notifyDataSetChanged. The placeholder's position
 * lives in loadMorePostIndex, and the list-editing methods shift it by hand. storePosts writes
 * every other post to the memory cache when offline saving is on.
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
import com.drarario.daily.dialog.Logger;

import java.util.ArrayList;

// RecyclerView 适配器
public class PostAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row view types chosen by getItemViewType from the post's type string; the seven values 0..6
     * match viewTypeCount.
     */
    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_ALBUM = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_MUSIC = 4;
    public static final int TYPE_GIF = 5;
    public static final int TYPE_LOAD_MORE = 6;//模拟的动态，type 为 pull_down_more

    private static final String TAG = PostAdapter4.class.getSimpleName();

    /**
     * Shared image loader; bindPost passes it to every row, and it may be null.
     */
    protected in.srain.cube.image.ImageLoader imageLoader;

    //列表项点击回调
    public interface OnPostClickListener {
        void onPostClick(View view, Post post);

        void onLoadMoreClick(View view, Post post);
    }

    private Context context;
    /**
     * Tracks where the load-more placeholder sits in posts; -1 means there is none. Only
     * addLoadMorePost, removeLoadMorePost, replacePosts and prependPosts keep it in step, so other
     * inserts or removals before that index leave it stale.
     */
    private int loadMorePostIndex = -1;//加载更多占位动态的索引，-1 表示没有
    private boolean offlineEnable = false;//是否离线保存帖子
    /**
     * Backing list for all positions; the methods below that edit it lock on this object.
     */
    private Posts posts = new Posts();
    private LayoutInflater inflater = null;

    private final int viewTypeCount = 7;//视图类型的数量
    OnPostClickListener listener;
    /**
     * A single placeholder instance, built in the constructor, that addLoadMorePost inserts into
     * posts.
     */
    private Post loadMorePost;  //类型为 pull_down_more 的占位动态

    public PostAdapter4(Context context, in.srain.cube.image.ImageLoader imageLoader) {
        Logger.d(TAG, "PostAdapter: " + PostAdapter4.this.getClass().getName());
        this.context = context;
        this.imageLoader = imageLoader;
        if (null != this.imageLoader) {
            // Gives the loader the shape handler for post items before any row is bound.
            this.imageLoader.setImageLoadHandler(ImageShapeHolder.get("createpostitemshape"));
        }

        inflater = LayoutInflater.from(context);

        loadMorePost = new Post();
        loadMorePost.type = "pull_down_more";

        // posts is freshly constructed just above, so the list starts empty and getItemCount
        // returns 0 until data is added.
        posts.clear();
    }

    @Override
    public int getItemCount() {
        return getPostCount();
    }

    public int getPostCount() {
        return null == posts ? 0 : posts.size();
    }

    public Post getPost(int position) {
        if (null != posts && posts.size() != 0) {
            // Only the empty list is guarded: a position outside 0..size-1 on a non-empty list
            // throws from posts.get.
            return posts.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the adapter position, so it changes whenever posts shift.
        return position;
    }

    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        Post post = getPost(position);
        // Matching is exact and case-sensitive; any type not listed, including null, falls through
        // to TYPE_ARTICLE.
        if ("pull_down_more".equals(post.type)) {
            viewType = TYPE_LOAD_MORE;
        } else if ("photo".equals(post.type)) {
            viewType = TYPE_PHOTO;
        } else if ("album".equals(post.type)) {
            viewType = TYPE_ALBUM;
        } else if ("video".equals(post.type)) {
            viewType = TYPE_VIDEO;
        } else if ("music".equals(post.type)) {
            viewType = TYPE_MUSIC;
        } else if ("gif".equals(post.type)) {
            viewType = TYPE_GIF;
        } else {
            viewType = TYPE_ARTICLE;
        }
        return viewType;
    }

    //创建View和 ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on, but createItemView ignores it.
        return createViewHolder(viewType);
    }

    //把数据绑定到 ViewHolder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindPost(viewHolder, position);
    }

    //创建ViewHolder
    private RecyclerView.ViewHolder createViewHolder(int viewType) {
        PostItemView itemView = (PostItemView) createItemView(viewType);
        return new PostViewHolder(itemView);
    }

    //ViewHolder显示数据
    private void bindPost(RecyclerView.ViewHolder viewHolder, int position) {
        int type = getItemViewType(position);//类型
        Post post = getPost(position);//data
        // Cast is unchecked; every holder created here is a PostViewHolder, so it holds for this
        // adapter's rows.
        PostViewHolder _viewHolder = (PostViewHolder) viewHolder;
        if (_viewHolder != null) {
            try {
                if (_viewHolder.itemView != null) {
                    // itemView is the field declared on PostViewHolder, not
                    // RecyclerView.ViewHolder.itemView, and it is null if the created view was not
                    // a PostItemView.
                    _viewHolder.itemView.setImageLoader(imageLoader);//设置图片加载器
                    _viewHolder.itemView.setData(post, post.type);//ViewHolder设置数据
                    // A new listener is created on every bind so that it captures the post
                    // currently at this position, not the one bound to the recycled row before.
                    _viewHolder.itemView.setOnClickListener(new PostClickListener3(PostAdapter4.this, post, _viewHolder));//把事件委托出去
                }
            } catch (Exception e) {
                // Any exception from binding is printed and dropped, leaving the row as it was.
                e.printStackTrace();
            }
        }
    }

    //创建view视图，所有类型都使用同一种视图
    private View createItemView(int viewType) {
        // Every view type gets a PostItemRecyclerView; the type-specific create methods below are
        // not called from here.
        View itemView = createRecyclerView();
        return itemView;
    }

    private View createRecyclerView() {
        View view = new PostItemRecyclerView(context);
        return view;
    }

    private View createArticleView() {
        View view = new PostItemArticleView(context);
        return view;
    }

    private View createPhotoView() {
        View view = new PostItemPhotoView(context);
        return view;
    }

    private View createGifView() {
        View view = new PostItemGifView(context);
        return view;
    }

    private View createAlbumView() {
        View view = new PostItemAlbumView(context);
        return view;
    }

    private View createVideoView() {
        View view = new PostItemVideoView(context);
        return view;
    }

    private View createLoadMoreView() {
        View view = new PostItemLoadMoreView(context);
        return view;
    }

    public Posts getPosts() {
        return posts;
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////

    private int firstVisiblePosition;
    private int visibleCount;

    /**
     * Stores the first visible position and visible item count that getDisplayingPosts later
     * reads; nothing is checked or clamped here.
     */
    public void setDisplayRange(int firstVisibleItem, int visibleItemCount) {
        Logger.d(TAG, firstVisibleItem + " - " + visibleItemCount);
        firstVisiblePosition = firstVisibleItem;
        visibleCount = visibleItemCount;
    }


    public ArrayList<Post> getDisplayingPosts() {
        // Returns null, not an empty list, while bind-on-idle is off, so callers must tell the two
        // apart.
        if (!isBindOnScrollStateIdle()) {
            return null;
        }

        ArrayList<Post> displayingPosts = new ArrayList<Post>();


        int start = firstVisiblePosition;
        // end is exclusive: first 3 and count 5 cover positions 3..7.
        int end = firstVisiblePosition + visibleCount;


        Logger.d(TAG, "getDisplayingPosts Before: (start, end) = (" + start + ", " + end + ")");
        //前后各多取一条
        if (start > 0) {
            start = start - 1;
        }

        // Widens by one on each side where there is room: with 20 posts, 3..7 becomes 2..8; with
        // 10 posts, first 5 and count 5 give end 10, which is not below 9, so the result is 4..9.
        if (end < getPostCount() - 1) {
            end = end + 1;
        }

        Logger.d(TAG, "getDisplayingPosts After: (start, end) = (" + start + ", " + end + ")");
        // A stored range past the list's end yields an empty list instead of an out-of-range get.
        if (start < 0 || end > getPostCount()) {
            return displayingPosts;
        }


        for (int position = start; position < end; ++position) {
            Logger.d(TAG, "getDisplayingPosts: position = " + position);
            Post post = getPost(position);
            if (post != null)
                displayingPosts.add(post);
        }


        return displayingPosts;
    }


    public void addPost(int index, Post post) {
        Logger.d(TAG, "addToIndex");
        if (null != post) {
            // Neither this nor the replace, append and prepend methods call notifyDataSetChanged,
            // so the caller has to.
            posts.add(index, post);
        }
    }

    public void replacePosts(Posts mPosts) {
        Logger.d(TAG, "addToBeforeFlush");
        if (null != posts) {
            posts.clear();
        }
        // The list was just cleared, so any placeholder index is dropped along with it.
        setLoadMorePostIndex(-1, "M: replacePosts");
        if (null != mPosts && !mPosts.isEmpty()) {
            appendPosts(mPosts);
        }
    }

    public void appendPosts(Posts mPosts) {
        Logger.d(TAG, "addToTail");
        if (null != posts) {
            synchronized (posts) {
                if (null != mPosts && !mPosts.isEmpty()) {
                    posts.addAll(mPosts);
                }
            }
        }
    }

    public void prependPosts(Posts p) {
        Logger.d(TAG, "addToHead");
        if (null != posts) {
            synchronized (posts) {
                if (null != p && !p.isEmpty()) {
                    // New posts go before the placeholder, so its index moves up by their count:
                    // at 10 with 3 prepended, it becomes 13.
                    posts.addAll(0, p);
                    if (hasLoadMorePost()) {
                        setLoadMorePostIndex(getLoadMorePostIndex() + p.size(), "M: prependPosts");
                    }
                }
            }
        }
    }

    public long getFirstPostId() {
        // Returns 0 when the list is empty.
        return (hasPosts() ? posts.get(0).id : 0);
    }

    public long getLastPostId() {
        return (hasPosts() ? posts.get(posts.size() - 1).id : 0);
    }

    public void removePostById(long postId) {
        if (hasPosts()) {
            synchronized (posts) {
                int removeIndex = -1;
                int indexBias = 0;
                // Scans for the first post with the id and keeps its position; null entries are
                // skipped but still counted.
                for (Post post : posts) {
                    if (null != post) {
                        if (post.id == postId) {
                            removeIndex = indexBias;
                            break;
                        }
                    }
                    ++indexBias;
                }

                if (removeIndex != -1) {
                    removePostAt(removeIndex);
                    // A removal in front of the placeholder shifts it down one: removing index 2
                    // while it sits at 5 moves it to 4.
                    if (hasLoadMorePost() && removeIndex < getLoadMorePostIndex()) {
                        setLoadMorePostIndex(getLoadMorePostIndex() - 1, "M: removePostById");
                    }
                    // No refresh happens when no post has the id.
                    notifyDataSetChanged();
                }
            }
        }
    }


    public void updateLiked(long postId, boolean isLiked) {
        boolean updated = false;
        if (null != posts) {
            synchronized (posts) {
                for (Post post : posts) {
                    if (postId == post.id) {
                        // liked becomes 1 or 0, and likeCnt moves by one in that direction
                        // whatever liked held before; only the first post with the id is changed.
                        post.liked = isLiked ? 1 : 0;
                        if (isLiked) {
                            ++post.likeCnt;
                        } else {
                            --post.likeCnt;
                        }
                        updated = true;
                        break;
                    }
                }
            }

            if (updated) {
                notifyDataSetChanged();
            }
        }
    }

    public void incrementCommentCount(long postId) {
        boolean updated = false;
        if (posts != null) {
            synchronized (posts) {
                for (Post post : posts) {
                    if (postId == post.id) {
                        ++post.commentCnt;
                        updated = true;
                        break;
                    }
                }
            }

            if (updated) {
                notifyDataSetChanged();
            }
        }
    }


    public void updateMetas(PostMetas postMetas) {
        boolean updated = false;
        if (null != postMetas && !postMetas.isEmpty()) {
            if (hasPosts()) {
                synchronized (posts) {
                    final int postCount = getPostCount();
                    final int metaCount = postMetas.size();
                    if (postCount > 0 && metaCount > 0) {
                        // For each meta, the first post with the same id takes its comment count,
                        // like count and liked flag. The cost is metas times posts, and the view
                        // is refreshed once at the end.
                        for (int i = 0; i < metaCount; ++i) {
                            PostMeta postMeta = postMetas.get(i);
                            for (Post post : posts) {
                                if (null == post) {
                                    continue;
                                }
                                if (post.id == postMeta.id) {
                                    post.commentCnt = postMeta.commentCnt;
                                    post.likeCnt = postMeta.likeCnt;
                                    post.liked = postMeta.liked;
                                    updated = true;
                                    break;
                                }
                            }
                        }
                    }
                }

                Logger.d(TAG, "notifyDataMetaInfoUpdated, hited = " + updated);
                if (updated) {
                    notifyDataSetChanged();
                    Logger.d(TAG, "notifyDataMetaInfoUpdated.notifyDataSetChanged");
                }
            }
        }
    }

    public void clearPosts() {
        if (hasPosts()) {
            posts.clear();
            notifyDataSetChanged();
        }
    }

    public void removeLoadMorePost() {
        try {
            if (hasLoadMorePost()) {
                // removePostAt ignores an out-of-range index, but the placeholder index is reset
                // to -1 either way.
                removePostAt(getLoadMorePostIndex());
                setLoadMorePostIndex(-1, "M: removeLoadMorePost");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addLoadMorePost(int index) {
        try {
            // index must be above 0, so the placeholder is never put at the head, and it is never
            // added twice. An index past the end makes posts.add throw, which the catch below
            // absorbs without recording an index.
            if (index > 0 && !hasLoadMorePost()) {
                addPost(index, getLoadMorePost());
                setLoadMorePostIndex(index, "M: addLoadMorePost");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLoadMorePostIndex(int index, String from) {
        loadMorePostIndex = index;
        Log.d(TAG, "setLoadMorePostIndex, index -> " + index + ", from -> " + from);
    }

    public Post getLoadMorePost() {
        return loadMorePost;
    }

    public int getLoadMorePostIndex() {
        return loadMorePostIndex;
    }

    public boolean hasLoadMorePost() {
        return loadMorePostIndex != -1;
    }

    public void removePostAt(int position) {
        // Out-of-range positions are ignored quietly; the caller is responsible for notifying the
        // view.
        if (position >= 0 && position < posts.size()) {
            posts.remove(position);
        }
    }

    public void setOfflineEnable(boolean enable) {
        offlineEnable = enable;
    }

    private boolean bindOnScrollStateIdle;

    public void setBindOnScrollStateIdle(boolean bind, String from) {
        bindOnScrollStateIdle = bind;
        Log.d(TAG, "setBindOnScrollStateIdle,  -> , from -> " + from);
    }

    public boolean isBindOnScrollStateIdle() {
        return bindOnScrollStateIdle;
    }

    public void storePosts(int tagID) {
        Logger.d(TAG, "OfflineEnable -> " + offlineEnable);
        // Offline saving is opt-in via setOfflineEnable, and it is off by default.
        if (offlineEnable && posts != null) {
            Log.d(TAG, "storeTagPosts start ==============================================");
            Posts _posts = new Posts();
            for (Post p : posts) {
                // The placeholder is dropped here, matched without regard to case, so it never
                // reaches the cache.
                boolean isExist = "pull_down_more".equalsIgnoreCase(p.type);
                if (AppConfig.DEBUG && isExist) {
                    Log.e(TAG, "[postAdapter] storeTagPosts error, has LoadMore Post.");
                }

                if (!isExist) {
                    _posts.add(p);
                }
            }

            if (AppConfig.DEBUG) {
                for (Post p : _posts) {
                    if ("pull_down_more".equalsIgnoreCase(p.type)) {
                        Log.e(TAG, "[storePosts] storeTagPosts error, has LoadMore Post.");
                    }
                }
            }

            // Copies the filtered posts into the memory cache for tagID, then saves that tag's
            // entry through the same cache.
            PostMemoryCache.getInstance().putIntoMemory(tagID, _posts).saveTagToCache(tagID);
            Log.d(TAG, "storeTagPosts end ++++++++++++++++++++++++++++++++");
        }
    }

    private void logCacheUsage(String from, boolean useCache, long enterTime) {
        long endTime = System.currentTimeMillis();
        if (useCache) {
            // Logs elapsed milliseconds since enterTime; a run that skips the cache is logged at
            // error level.
            Logger.d(TAG, from + " useCache " + useCache + ", waste Mills " + (endTime - enterTime));
        } else {
            Logger.e(TAG, from + " useCache " + useCache + ", waste Mills " + (endTime - enterTime));
        }
    }

    public boolean hasPosts() {
        return null != posts && !posts.isEmpty();
    }

    public void removeAllPosts() {
        if (hasPosts()) {
            posts.clear();
            notifyDataSetChanged();
        }
    }


    //////////////////////////////////////////////////////////////////////////////////////////////

    public static class PostViewHolder extends RecyclerView.ViewHolder {
        public PostItemView itemView;

        public PostViewHolder(View v) {
            super(v);
            if (v != null) {
                // Any other view leaves itemView null, and bindPost then skips the row.
                if (v instanceof PostItemView) {
                    itemView = (PostItemView) v;
                }
            }
        }
    }

    public void setListener(OnPostClickListener listener) {
        // PostClickListener3 reads this field when a click happens, so a listener set after
        // binding still gets clicks.
        this.listener = listener;
    }


}
