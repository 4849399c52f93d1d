/*
 * Feeds a parallax RecyclerView from its own Posts list: it maps each post's type string to a
 * view-type constant, creates a recycler item view for each holder, and binds a holder by giving
 * the view the post and image loader plus a click listener that reports through this adapter's
 * listener. The list is changed by reset, append, prepend, remove and count-update methods.
 * Several of these lock on the list, and those that find a change call notifyDataSetChanged. A
 * "load more" placeholder post can be inserted and removed, with its index kept separately. The
 * list without placeholders can be written to the memory cache.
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

import in.srain.cube.image.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;

public class PostAdapter6 extends ParallaxRecyclerAdapter<Post> {
	
    @Override
    public int getParallaxItemCount(ParallaxRecyclerAdapter<Post> adapter) {
        // The parallax parent is given the size of this adapter's own posts list, or 0 when that
        // list is null.
        return getPostCount();
    }

    private static final String TAG = PostAdapter6.class.getSimpleName();


    /**
     * View-type constants 0 to 6 returned by getItemViewType; TYPE_ARTICLE is the fallback for any
     * type string that matches none of the others.
     */
    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_ALBUM = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_MUSIC = 4;
    public static final int TYPE_GIF = 5;
    public static final int TYPE_LOAD_MORE = 6;

    /**
     * Index where the placeholder was inserted, or -1 when none is present; hasLoadMorePost tests
     * only this value.
     */
    private int loadMorePostIndex = -1;
    
    private boolean offlineEnable = false;    

    private final int recyclerViewType = 7;
    
    /**
     * Backing list for counts, items and every edit method; append, prepend, removePost, the like
     * and comment updates and the meta update lock on this instance.
     */
    private Posts posts = new Posts();
    private Context context;    
    private LayoutInflater layoutInflater = null;

    /**
     * While false, getDisplayingPosts returns null instead of a list; it is set only through
     * setBindOnScrollStateIdle.
     */
    private boolean bindOnScrollStateIdle;
    /**
     * Visible window stored by setDisplayRange and read by getDisplayingPosts.
     */
    private int firstVisiblePosition;
    private int visibleCount;

    protected ImageLoader imageLoader;
    
    OnItemClickListener itemClickListener;

    /**
     * Single placeholder instance; its type "pull_down_more" makes getItemViewType return
     * TYPE_LOAD_MORE, and removeLoadMorePost finds it again with indexOf.
     */
    private Post loadMorePost;

    /**
     * Called by PostClickListener5: onLoadMoreClick when the bound view is a load-more view, and
     * onItemClick otherwise.
     */
    public interface OnItemClickListener {

        void onItemClick(View v, Post post);
        void onLoadMoreClick(View v, Post post);
    }

    public void setItemClickListener(OnItemClickListener i) {
        this.itemClickListener = i;
    }

    /**
     * The given list goes to the parallax parent; this adapter's own posts list starts empty and
     * is filled later by resetPosts, appendPosts, prependPosts or addPostAt.
     */
    public PostAdapter6(Context context, ImageLoader imageLoader, ArrayList<Post> posts) {
    	super(posts);
        Logger.d(TAG, "PostAdapter: " + getClass().getName());
        this.context = context;
        this.imageLoader = imageLoader;

        // The image load handler is set only when a loader is given; binding still passes the
        // loader, even a null one, to each view.
        if (this.imageLoader != null) {
            this.imageLoader.setImageLoadHandler(ImageShapeHolder.get("createpostitemshape"));
        }

        this.layoutInflater = LayoutInflater.from(context);

        // Placeholder post shown as the "load more" item
        loadMorePost = new Post();
        loadMorePost.type = "pull_down_more";

        this.posts.clear();
    }


    public int getPostCount() {
        return posts == null ? 0 : posts.size();
    }

    /**
     * Returns null only for a null or empty list; otherwise get is called with no bounds check, so
     * the position must be in range.
     */
    public  Post getItem(int position) {
    	Logger.d(TAG, "getItem pos " + position);
        if (posts == null || posts.size() == 0) {
            return null;
        } else {
            return posts.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getRecyclerViewType() {
    	return recyclerViewType;
    }

    @Override
    public int getItemViewType(int position) {
    	// The parent's value is computed first. If it is 102 it is kept unchanged; any other value
    	// is replaced by mapping the post's type string. For example "gif" gives 5, and "text" or
    	// a null type gives TYPE_ARTICLE (1).
    	int ret = super.getItemViewType(position);
    	// Any type other than the parent's special type is derived from the post type
    	if (102 != ret) {
    		Post post = getItem(position);
            if ("pull_down_more".equals(post.type)) {
                ret = TYPE_LOAD_MORE;
            } else if ("photo".equals(post.type)) {
                ret = TYPE_PHOTO;
            } else if ("album".equals(post.type)) {
                ret = TYPE_ALBUM;
            } else if ("video".equals(post.type)) {
                ret = TYPE_VIDEO;
            } else if ("music".equals(post.type)) {
                ret = TYPE_MUSIC;
            } else if ("gif".equals(post.type)) {
                ret = TYPE_GIF;
            } else {
                ret = TYPE_ARTICLE;
            }
    	}

        return ret;
    }

    @Override
    public RecyclerView.ViewHolder onCreateParallaxViewHolder(ViewGroup parent, ParallaxRecyclerAdapter<Post> adapter,
            int viewType) {
    	return createPostViewHolder(viewType);
    }

    @Override
    public void onBindParallaxViewHolder(RecyclerView.ViewHolder holder, ParallaxRecyclerAdapter<Post> adapter,
            int position) {
    	bindPostViewHolder(holder, position);
    }

    private PostViewHolder createPostViewHolder(int viewType) {
        // createItemView ignores its input, so every holder gets the same view class.
        PostItemView postItemView = (PostItemView) createItemView(viewType);
        // The holder takes the view as its item view; PostViewHolder keeps it only if it is a
        // PostItemView.
        PostViewHolder vh = new PostViewHolder(postItemView);
        return vh;
    }

    /**
     * Binding sets the loader, the data with the post's type string, and a new click listener that
     * holds this post and holder. Because each bind replaces the listener, a recycled holder
     * reports the post it was bound to last.
     */
    private void bindPostViewHolder(RecyclerView.ViewHolder holder, int msgPosition) {
        int viewType = getItemViewType(msgPosition);
        final Post post = getItem(msgPosition);

        final PostViewHolder postViewHolder = (PostViewHolder) holder;
        if (postViewHolder != null) {
        	
        	// Exceptions thrown by the view during binding are printed and not rethrown.
        	try {
        		
        		if (postViewHolder.postItemView != null) {

                	postViewHolder.postItemView.setImageLoader(imageLoader);
                	postViewHolder.postItemView.setData(post, post.type);

                	postViewHolder.postItemView.setOnClickListener(new PostClickListener5(this, post, postViewHolder));

	            }
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }
    }

    // Every view type is rendered by the recycler item view
    private View createItemView(int viewType) {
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
     * Keeps the item view only when it is a PostItemView; any other view leaves postItemView null,
     * which both bindPostViewHolder and PostClickListener5 check.
     */
    public static class PostViewHolder extends RecyclerView.ViewHolder {

        public PostItemView postItemView;

        public PostViewHolder(View postItemView) {
            super(postItemView);
            if (postItemView == null || !(postItemView instanceof PostItemView)) {
                return;
            }
            this.postItemView = (PostItemView) postItemView;
        }
    }

    public Posts getPosts() {
        return this.posts;
    }

    /**
     * Stores the first visible position and the visible item count as given; they are not clamped
     * here.
     */
    public void setDisplayRange(int position, int count) {
        Logger.d(TAG, position + " - " + count);
        this.firstVisiblePosition = position;
        this.visibleCount = count;

    }

    /**
     * Returns null unless binding on scroll idle is set. Otherwise it widens the stored window by
     * one item on each side where the list allows, then collects the non-null posts from start up
     * to end, exclusive. Example: with 10 posts, first 3 and count 4, start 3 and end 7 become 2
     * and 8, giving positions 2 to 7.
     */
    public ArrayList<Post> getDisplayingPosts() {

        if (!isBindOnScrollStateIdle()) {
            return null;
        }

        ArrayList<Post> ret = new ArrayList<Post>();
        int start = firstVisiblePosition;
        int end = firstVisiblePosition + visibleCount;
        Logger.d(TAG, "getDisplayingPosts Before: (start, end) = (" + start + ", " + end + ")");
        if (start > 0) {
            start--;
        }

        // end grows only while it is below the count minus one. With 10 posts, an end of 8 becomes
        // 9, but an end of 9 stays 9.
        if (end < (getPostCount() - 1)) {
            end++;
        }
        Logger.d(TAG, "getDisplayingPosts After: (start, end) = (" + start + ", " + end + ")");

        // If end goes past the count, nothing is collected; end may equal the count because it is
        // exclusive.
        if (start >= 0 && end <= getPostCount()) {
            for (int position = start; position < end; position++) {
                Logger.d(TAG, "getDisplayingPosts: position = " + position);
                Post post = getItem(position);
                if (post != null) {
                    ret.add(post);
                }
            }
        }
        return ret;
    }

    /**
     * Null posts are ignored. The index goes straight to the list, so it must be between 0 and the
     * size, and no change notice is sent.
     */
    public void addPostAt(int index, Post post) {
    	Logger.d(TAG, "addToIndex");
        if (post != null) {
            posts.add(index, post);
        }
    }

    /**
     * Clears and then appends, so the given posts replace the content; a null or empty argument
     * leaves the list empty. No notify call is made here.
     */
    public void resetPosts(Posts posts) {
        Logger.d(TAG, "addToBeforeFlush");
        if (this.posts != null) {
            this.posts.clear();
        }
        if (posts != null && !posts.isEmpty()) {
        	appendPosts(posts);
        }
    }

    public void appendPosts(Posts posts) {
    	Logger.d(TAG, "addToTail");
        if (this.posts != null) {
            // Locks on the list so edits made through the other synchronized methods do not
            // interleave with this one.
            synchronized (this.posts) {
                if (posts != null && !posts.isEmpty()) {
                    this.posts.addAll(posts);
                }
            }
        }
    }

    public void prependPosts(Posts posts) {
    	Logger.d(TAG, "addToHead");
        if (this.posts != null) {
            synchronized (this.posts) {
                if (posts != null && !posts.isEmpty()) {
                    // Inserting at 0 puts the given posts, in their own order, ahead of the
                    // existing ones.
                    this.posts.addAll(0, posts);
                }
            }
        }
    }

    /**
     * Returns 0 when there are no posts, so a result of 0 also stands for an empty list.
     */
    public long getFirstPostId() {
        long postId = 0;
        if (hasPosts()) {
            postId = this.posts.get(0).id;
        }
        return postId;
    }

    public long getLastPostId() {
        long postId = 0;
        if (hasPosts()) {
            postId = this.posts.get(this.posts.size() - 1).id;
        }
        return postId;
    }

    /**
     * A linear search finds the first post with the id. Only that post is removed, and notify runs
     * only when a match was found.
     */
    public void removePost(long postId) {
        if (hasPosts()) {
            synchronized (this.posts) {
                int index = -1;
                int size = posts.size();
                for (int i = 0; i < size; i++) {
                    Post post = posts.get(i);
                    if (post != null && post.id == postId) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    removePostAt(index);
                    notifyDataSetChanged();
                }
            }
        }
    }
    
    /**
     * For the first post with the id, liked is set to 1 or 0 and likeCnt moves by one in the same
     * direction; for example, liking a post whose likeCnt is 4 gives 5.
     */
    public void updateLikeState(long postId, boolean liked) {
        boolean hited = false;
        if (posts != null) {
            synchronized (posts) {
                for (Post post : posts) {
                    if (postId == post.id) {
                        post.liked = liked?1:0;
                        if (liked) {
                            post.likeCnt++;
                        } else {
                            post.likeCnt--;
                        }
                        hited = true;
                        break;
                    }
                }
            }
            // Notify runs outside the lock and only when a post matched.
            if (hited) {
                notifyDataSetChanged();
            }
        }

    }

    public void incrementCommentCount(long postId) {
        if (posts != null) {
            boolean hited = false;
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
     * Copies the comment count, like count and liked flag from each meta onto the first post with
     * the same id; a meta with no matching post is skipped. The nested loops cost the number of
     * metas times the number of posts.
     */
    public void updatePostMetas(PostMetas postMetas) {
        if (postMetas == null || postMetas.isEmpty() || !hasPosts()) {
            return;
        }
        boolean hited = false;
        synchronized (posts) {
            int curCount = getPostCount();
            int postMetaCount = postMetas.size();
            if (curCount > 0 && postMetaCount > 0) {
                for (int i = 0; i < postMetaCount; i++) {
                    PostMeta postMeta = postMetas.get(i);
                    for (Post post : posts) {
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

    /**
     * Notifies only when the list had posts, so clearing an empty list sends no change notice.
     */
    public void clearPosts() {
        if (hasPosts()) {
            posts.clear();
            notifyDataSetChanged();
        }
    }

    public void removeLoadMorePost() {
        try {
            if (hasLoadMorePost()) {
            	// Looks up the placeholder instance itself, since the stored index may have moved.
            	removePostAt(posts.indexOf(getLoadMorePost()));
                // The stored index is reset even when indexOf finds nothing, because removePostAt
                // ignores -1.
                setLoadMorePostIndex(-1, "M: removeLoadMorePost");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Position 0 is refused, and the placeholder is added at most once, judged by the stored
     * index. An index above the list size makes the add throw, which is caught before the index is
     * stored.
     */
    public void addLoadMorePost(int position) {
        try {
            if (position > 0 && !hasLoadMorePost()) {
            	addPostAt(position, getLoadMorePost());
                setLoadMorePostIndex(position, "M: addLoadMorePost");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void setLoadMorePostIndex(int loadMorePostIndex, String fromTag) {
        this.loadMorePostIndex = loadMorePostIndex;
        Log.d(TAG, "setLoadMorePostIndex, index -> " + loadMorePostIndex +
                        ", from -> " + fromTag);
    }

    public Post getLoadMorePost() {
        return this.loadMorePost;
    }

    public int getLoadMorePostIndex() {
        return this.loadMorePostIndex;
    }

    /**
     * Judged only by the stored index, not by searching the list.
     */
    public boolean hasLoadMorePost() {
        return loadMorePostIndex != -1;
    }

    /**
     * Out-of-range indexes, including -1, are ignored without error, and no notify is sent.
     */
    public void removePostAt(int index) {
        if (index >= 0 && index < posts.size()) {
            posts.remove(index);
        }
    }

    public void setOfflineEnable(boolean offlineEnable) {
        this.offlineEnable = offlineEnable;
    }

    public void setBindOnScrollStateIdle(boolean scrollStateIdle, String fromTag) {
        this.bindOnScrollStateIdle = scrollStateIdle;
        Log.d(TAG, "setBindOnScrollStateIdle,  -> , from -> " + fromTag);
    }

    public boolean isBindOnScrollStateIdle() {
        return this.bindOnScrollStateIdle;
    }

    /**
     * Runs only when offline storage is enabled. It copies every post except placeholders, matched
     * by type without regard to case, into a new list, puts that list into the memory cache under
     * the tag id and saves the tag. In debug builds, a placeholder found in the list or in the
     * copy is logged as an error.
     */
    public void storeTagPosts(int tagId) {

        Logger.d(TAG, "OfflineEnable -> " + offlineEnable);
        if (offlineEnable && posts != null) {
            Log.d(TAG, "storeTagPosts start ==============================================");
            Posts storePosts = new Posts();
            for (Post post : posts) {

                boolean loadMorePost = "pull_down_more".equalsIgnoreCase(post.type);
                if (loadMorePost && AppConfig.DEBUG) {
                    Log.e(TAG, "[postAdapter] storeTagPosts error, has LoadMore Post.");
                }

                if (!loadMorePost) {
                    storePosts.add(post);
                }
            }

            if (AppConfig.DEBUG) {
                boolean hasLoadMorePost = false;
                for (Post post : storePosts) {
                    hasLoadMorePost = "pull_down_more".equalsIgnoreCase(post.type);
                    if (hasLoadMorePost) {
                        Log.e(TAG, "[storePosts] storeTagPosts error, has LoadMore Post.");
                    }
                }
            }

            PostMemoryCache.getInstance().putIntoMemory(tagId, storePosts).saveTagToCache(tagId);
            Log.d(TAG, "storeTagPosts end ++++++++++++++++++++++++++++++++");
        }
    }

    /**
     * Logs the milliseconds elapsed since startMillis, at debug level when the cache was used and
     * at error level otherwise.
     */
    private void logCacheCost(String tag, boolean useCache, long startMillis) {
        long currentTimeMillis = System.currentTimeMillis();
        if (useCache) {
            Logger.d(TAG, tag + " useCache " + useCache + ", waste Mills " + (currentTimeMillis - startMillis));
        } else {
            Logger.e(TAG, tag + " useCache " + useCache + ", waste Mills " + (currentTimeMillis - startMillis));
        }
    }
    
    public boolean hasPosts() {
        return posts != null && !posts.isEmpty();
    }

    /**
     * Behaves like clearPosts: it clears and notifies only when there was something to clear.
     */
    public void removeAllPosts() {
        if (hasPosts()) {
            posts.clear();
            notifyDataSetChanged();
        }
    }

}
