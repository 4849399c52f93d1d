/*
 * Adapts a mutable list of Post objects to a RecyclerView, creating one card view per post kind
 * and binding each post to it through PostViewHolder. getItemViewType maps a post's type string to
 * a ViewType ordinal, and createItemView turns that number back into the matching PostItem view.
 * The list can be grown at the head or tail, replaced, or patched in place for likes, comments and
 * metas, and several of these changes lock on the list itself. A load-more placeholder post can be
 * inserted at an index and is tracked by loadMorePostIndex, where -1 means it is absent. A visible
 * range and an idle flag drive getDisplayingPosts, and storeTagPosts hands a copy without the
 * placeholder to the memory cache.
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
import com.drarario.daily.ui.home.PostItemVideoView;
import com.drarario.daily.ui.home.PostItemView;

import java.util.ArrayList;

public class PostAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final String TAG = PostAdapter3.class.getSimpleName();

	/**
	 * These values equal the ViewType ordinals because the enum declares its constants in the same
	 * order; getItemViewType returns ordinals and createItemView looks them up by value.
	 */
	public final static int TYPE_PHOTO = 0; // 图片
	public final static int TYPE_ARTICLE = 1; // 文章
	public final static int TYPE_ALBUM = 2; // 文集
	public final static int TYPE_VIDEO = 3; // 视频
	public final static int TYPE_MUSIC = 4; // 音乐
	public final static int TYPE_GIF = 5; // GIF
	public final static int TYPE_LOAD_MORE = 6; // 往后翻下一页

	/**
	 * Position of the load-more placeholder in posts, or -1 when none is present; hasLoadMorePost
	 * tests exactly this.
	 */
	private int loadMorePostIndex = -1;

	/**
	 * Callbacks fired by PostClickListener2: onLoadMoreClick for the load-more card and
	 * onItemClick for every other card.
	 */
	public interface OnPostItemClickListener {
		public void onItemClick(View item, Post post);

		public void onLoadMoreClick(View item, Post post);
	}

	/**
	 * Package-private so that PostClickListener2 reads it at click time, which means a listener
	 * set after binding still applies.
	 */
	OnPostItemClickListener onPostItemClickListener;

	private Posts posts = new Posts(); // displayed post list
	private LayoutInflater inflater = null;
	private Post loadMorePost;
	private boolean offlineEnable = false;
	/**
	 * Written by setDisplayRange and read only by getDisplayingPosts.
	 */
	private int firstVisiblePosition, visibleCount; // first visible position
	protected in.srain.cube.image.ImageLoader imageLoader;
	private Context context;

	public PostAdapter3(Context context, in.srain.cube.image.ImageLoader imageLoader) {
		super();
		Logger.debug(TAG, "PostAdapter: " + this.getClass().getName());

		this.context = context;
		this.imageLoader = imageLoader;

		// Must run after imageLoader is assigned, because bindShape does nothing for a null
		// loader.
		bindShape();

		inflater = LayoutInflater.from(context);

		// One shared placeholder instance; getItemViewType and storeTagPosts recognise the
		// load-more card by this type string.
		this.loadMorePost = new Post();
		this.loadMorePost.type = "pull_down_more";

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
		return (null == posts || posts.size() == 0) ? null : posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes whenever posts are inserted or removed before
		// it.
		return position;
	}


	public int getViewTypeCount() {
		return ViewType.VIEW_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {

		Post post = getPost(position);

		// Example: type "gif" returns Gif.ordinal(), which is 5, and createItemView maps that to a
		// PostItemGifView; any unlisted type, null included, becomes Article.
		if ("pull_down_more".equals(post.type)) {
			return ViewType.LoadMore.ordinal();
		} else if ("photo".equals(post.type)) {
			return ViewType.Photo.ordinal();
		} else if ("album".equals(post.type)) {
			return ViewType.Album.ordinal();
		} else if ("video".equals(post.type)) {
			return ViewType.Video.ordinal();
		} else if ("music".equals(post.type)) {
			return ViewType.Music.ordinal();
		} else if ("gif".equals(post.type)) {
			return ViewType.Gif.ordinal();
		} else {
			return ViewType.Article.ordinal();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		RecyclerView.ViewHolder viewHolder = createViewHolder(i);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		bindPostItem(viewHolder, position);
	}

	/**
	 * create view holder ,the matched view referred to {@link #createItemView(int)}
	 *
	 * @param viewType a constant value which indicate what type of view will be created
	 */
	private RecyclerView.ViewHolder createViewHolder(int viewType) {
		// The cast relies on createItemView returning a PostItemView for every view type.
		PostItemView postItemView = (PostItemView) createItemView(viewType);
		RecyclerView.ViewHolder viewHolder = new PostViewHolder(postItemView);
		return viewHolder;
	}

	/**
	 * @param position the item's order ,table like center store node ,
	 *                 it will be found a set of info to render the item out
	 */
	private void bindPostItem(RecyclerView.ViewHolder holder, int position) {

		int viewType = getItemViewType(position);
		final Post post = getPost(position);
		final PostViewHolder viewHolder = (PostViewHolder) holder;

		// A holder whose view is not a PostItemView is left unbound.
		if (null != viewHolder && null != viewHolder.postItemView) {
			try {
				viewHolder.postItemView.setImageLoader(imageLoader);
				viewHolder.postItemView.setData(post, post.type);
				// A new listener is made on each bind and captures the post now at this position,
				// so a recycled holder reports the right post.
				viewHolder.postItemView.setOnClickListener(new PostClickListener2(this, post, viewHolder));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * according to the View type to create a view ,each item of RecycleView match one card ,
	 *
	 * @param viewType the style of view
	 *
	 *
	 */
	private View createItemView(int viewType) {
		View view = null;
		// getViewType falls back to Photo for unknown values and the switch covers every constant,
		// so view is always assigned.
		ViewType type = ViewType.getViewType(viewType);
		switch (type) {
		case Photo:
			view = createPhotoView();
			break;
		case Article:
			view = createArticleView();
			break;
		case Album:
			view = createAlbumView();
			break;
		case Video:
			view = createVideoView();
			break;
		// Music posts reuse the article card.
		case Music:
			view = createArticleView();
			break;
		case Gif:
			view = createGifView();
			break;
		case LoadMore:
			view = createLoadMoreView();
			break;

		default:
				break;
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

	public Posts getPosts() {
		return posts;
	}

	public static class PostViewHolder extends RecyclerView.ViewHolder{
		public PostItemView postItemView;

		public PostViewHolder(View itemView) {
			super(itemView);
			// postItemView stays null unless the view is a PostItemView; bindPostItem and the
			// click listener both check for that.
			if (null != itemView){
				if (itemView instanceof PostItemView){
					postItemView = (PostItemView)itemView;
				}
			}
		}
	}

	/**
	 * record the visible item`s position
	 *
	 * @param position the first visible item
	 * @param count the number of how many items to be shown
	 */
	public void setDisplayRange(int position, int count) {

		Logger.debug(TAG, position + " - " + count);
		this.firstVisiblePosition = position;
		this.visibleCount = count;
	}

	public ArrayList<Post> getDisplayingPosts() {
		ArrayList<Post> displayedPosts = null;

		// Returns null rather than an empty list while the idle flag is false.
		if (!isBindOnScrollStateIdle()) {
			return null;
		}

		displayedPosts = new ArrayList<Post>();
		int start = firstVisiblePosition;
		int end = start + visibleCount;
		Logger.debug(TAG, "getDisplayingPosts Before: (start, end) = (" + start + ", " + end + ")");
		// The window grows by one item on each side where the list allows. Example: a first
		// position of 3, a count of 4 and 10 posts give (3, 7), widened to (2, 8), which returns
		// positions 2 to 7.
		if (start > 0) {
			start--;
		}
		if (end < (getPostCount() - 1)) {
			end++;
		}

		Logger.debug(TAG, "getDisplayingPosts After: (start, end) = (" + start + ", " + end + ")");
		// If end is still past the list size, nothing at all is returned, not just a clipped
		// range.
		if (start >= 0 && end <= getPostCount()) {
			for (int i = start; i < end; i++) {
				Logger.debug(TAG, "getDisplayingPosts: position = " + i);
				Post post = getPost(i);
				if (null != post) {
					displayedPosts.add(post);
				}
			}
		}

		return displayedPosts;
	}

	public void addPostAt(int position, Post post) {
		Logger.debug(TAG, "addToIndex");
		if (null != post) {
			// No change notification is sent here.
			posts.add(position, post);
		}
	}

	public void resetPosts(Posts posts) {
		Logger.debug(TAG, "addToBeforeFlush");
		// Clears and then appends, so passing null or an empty list leaves the adapter empty; no
		// notification is sent.
		if (null != this.posts) {
			this.posts.clear();
		}
		if (posts != null && !posts.isEmpty()) {
			addPostsToTail(posts);
		}
	}

	public void addPostsToTail(Posts posts) {
		Logger.debug(TAG, "addToTail");
		if (null != this.posts) {
			// Locks on the list itself, the same monitor that the update and remove methods use.
			synchronized (this.posts) {
				if (posts != null && !posts.isEmpty()) {
					this.posts.addAll(posts);
				}
			}
		}
	}

	public void addPostsToHead(Posts postsArray) {
		Logger.debug(TAG, "addToHead");
		if (null != posts) {
			synchronized (posts) {
				if (postsArray != null && !postsArray.isEmpty()) {
					// Inserts the whole batch before position 0 and keeps the batch's own order.
					posts.addAll(0, postsArray);
				}
			}
		}
	}

	public long getFirstPostId() {
		// Returns 0 when the list is empty; getLastPostId does the same.
		return hasPosts() ? posts.get(0).id : 0;
	}

	public long getLastPostId() {
		return hasPosts() ? posts.get(posts.size() - 1).id : 0;
	}

	public void removePost(long id) {
		if (hasPosts()) {
			synchronized (posts) {
				int count = posts.size();
				int removeIndex = -1;
				// Only the first post with a matching id is removed.
				for (int i = 0; i < count; i++) {
					Post post = posts.get(i);
					if (null != post && post.id == id) {
						removeIndex = i;
						break;
					}
				}
				if (removeIndex != -1) {
					// Removing a post before the load-more card moves loadMorePostIndex back by
					// one.
					removePostAt(removeIndex);
					if (hasLoadMorePost() && removeIndex < getLoadMorePostIndex()) {
						setLoadMorePostIndex(getLoadMorePostIndex() - 1, "M: removePost");
					}
					notifyDataSetChanged();
				}
			}
		}
	}

	public void updateLikeState(long postId, boolean like) {
		boolean hited = false;
		if (null != posts) {
			synchronized (posts) {
				for (Post post : posts) {
					// Stops at the first match. The count moves by one toward the new state even
					// when the post already had that state.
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

			// Notifies outside the lock, and only when a post changed.
			if (hited) {
				notifyDataSetChanged();
			}
		}
	}

	public void incrementCommentCount(long postId) {
		boolean hited = false;
		if (null != posts) {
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

	public void updatePostMetas(PostMetas metas) {
		if (metas == null || metas.isEmpty()) {
			return;
		}

		boolean hited = false;
		if (!hasPosts()) {
			return;
		}
		synchronized (posts) {
			int postCount = getPostCount();
			int metasCount = metas.size();
			if (postCount > 0 && metasCount > 0) {
				PostMeta meta = null;
				for (int i = 0; i < metasCount; i++) {
					meta = metas.get(i);
					// Each meta overwrites the counters of the first post that has its id, and
					// metas with no matching post are ignored; the nested loops make metas times
					// posts comparisons.
					for (Post post : posts) {
						if (null != post && post.id == meta.id) {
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

		Logger.debug(TAG, "notifyDataMetaInfoUpdated, hited = " + hited);

		if (hited) {
			notifyDataSetChanged();
			Logger.debug(TAG, "notifyDataMetaInfoUpdated.notifyDataSetChanged");
		}
	}

	public void clearPosts() {
		if (hasPosts()) {
			posts.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * remove the last load_mode card
	 */
	public void removeLoadMorePost() {
		try {
			if (hasLoadMorePost()) {
				// Drops the placeholder at its recorded index and marks it absent; no notification
				// is sent here.
				removePostAt(getLoadMorePostIndex());
				setLoadMorePostIndex(-1, "M: removeLoadMorePost");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 *  display the last load_more card after the normal content card
	 */
	public void addLoadMorePost(int index) {
		try {
			// Index 0 is refused, and so is a second placeholder while one is recorded.
			if (index > 0 && !hasLoadMorePost()) {
				addPostAt(index, getLoadMorePost());
				setLoadMorePostIndex(index, "M: addLoadMorePost");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setLoadMorePostIndex(int loadMorePostIndex, String from) {
		this.loadMorePostIndex = loadMorePostIndex;
		Log.d(TAG, "setLoadMorePostIndex, index -> " + loadMorePostIndex + ", from -> " + from);
	}

	public Post getLoadMorePost() {
		return loadMorePost;
	}

	public int getLoadMorePostIndex() {
		return loadMorePostIndex;
	}

	public boolean hasLoadMorePost() {
		if (loadMorePostIndex != -1) {
			return true;
		}

		return false;
	}

	public void removePostAt(int position) {
		// Positions outside the list are ignored without error.
		if (position >= 0 && position < posts.size()) {
			posts.remove(position);
		}
	}

	public void setOfflineEnable(boolean offlineEnable) {
		this.offlineEnable = offlineEnable;
	}

	/**
	 * Gate for getDisplayingPosts; it is false until set.
	 */
	private boolean bindOnScrollStateIdle;

	public void setBindOnScrollStateIdle(boolean bindOnScrollStateIdle, String from) {
		this.bindOnScrollStateIdle = bindOnScrollStateIdle;
		Log.d(TAG, "setBindOnScrollStateIdle,  -> , from -> " + from);
	}

	public boolean isBindOnScrollStateIdle() {
		return bindOnScrollStateIdle;
	}

	public void storeTagPosts(int tagId) {
		Logger.debug(TAG, "OfflineEnable -> " + offlineEnable);
		if (offlineEnable && null != posts) {
			Log.d(TAG, "storeTagPosts start " + "==============================================");
			Posts storePosts = new Posts();
			boolean isLoadMorePost = false;
			// The copy leaves out every post whose type matches the placeholder's, ignoring case,
			// so the cache never receives the load-more card.
			for (Post post : posts) {
				isLoadMorePost = "pull_down_more".equalsIgnoreCase(post.type);
				if (AppConfig.debug == true && isLoadMorePost) {
					Log.e(TAG, "[postAdapter] storeTagPosts error, has LoadMore Post.");
				}
				if (!isLoadMorePost) {
					storePosts.add(post);
				}
			}

			// Debug-only recheck of the filtered copy.
			if (AppConfig.debug == true) {
				for (Post post : storePosts) {
					if ("pull_down_more".equalsIgnoreCase(post.type)) {
						Log.e(TAG, "[storePosts] storeTagPosts error, has LoadMore Post.");
					}
				}
			}

			// Puts the copy in memory under tagId, then calls saveTagToCache for the same tag on
			// the object that putIntoMemory returns.
			PostMemoryCache.getInstance().putIntoMemory(tagId, storePosts).saveTagToCache(tagId);

			Log.d(TAG, "storeTagPosts end " + "++++++++++++++++++++++++++++++++");
		}

	}

	private void logCacheUsage(String from, boolean useCache, long startTime) {
		// Elapsed milliseconds since startTime; a run that did not use the cache is logged at
		// error level.
		long cost = System.currentTimeMillis() - startTime;
		if (useCache) {
			Logger.debug(TAG, from + " useCache " + useCache + ", waste Mills " + cost);
		} else {
			Logger.error(TAG, from + " useCache " + useCache + ", waste Mills " + cost);
		}
	}


	private enum ViewType {
		Photo(TYPE_PHOTO),
		Article(TYPE_ARTICLE),
		Album(TYPE_ALBUM),
		Video(TYPE_VIDEO),
		Music(TYPE_MUSIC),
		Gif(TYPE_GIF),
		LoadMore(TYPE_LOAD_MORE);

		/**
		 * Must equal the number of enum constants; getViewTypeCount reports this value.
		 */
		private static final int VIEW_TYPE_COUNT = 7;

		private int value;

		ViewType(int value){
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Linear search by value; a value with no matching constant falls back to Photo.
		 */
		public static ViewType getViewType(int value){
			ViewType[] viewTypes = values();

			for (ViewType viewType : viewTypes) {
				if (viewType.getValue() == value) {
					return viewType;
				}
			}

			return Photo;
		}
	}


	public boolean hasPosts() {
		// False for a null list or an empty one.
		return (posts == null || posts.isEmpty()) ? false : true;
	}

	public void clearAllPosts() {
		if (hasPosts()) {
			posts.clear();
			notifyDataSetChanged();
		}
	}

	private void bindShape() {
		if (null != imageLoader) {
			// Installs the shared post-item shape handler on the loader that every card is given
			// when it is bound.
			imageLoader.setImageLoadHandler(ImageShapeHolder.getShape("createpostitemshape"));
		}
	}

	public void setOnPostItemClickListener(OnPostItemClickListener onPostItemClickListener) {
		this.onPostItemClickListener = onPostItemClickListener;
	}
}
