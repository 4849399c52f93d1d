/*
 * A vertical header strip that shows a tag's top posts in a fixed-height list. load requests the
 * posts, HeaderTopPostsCallback stores them with setPosts and calls buildView, and buildView
 * inflates the list with a new PostAdapter2. buildView also registers HeaderTopOperateListener
 * with PostActionManager so that likes, removals and meta updates reach the adapter. releaseView
 * removes that registration and drops the adapter and image loader. The image loader has to be set
 * before buildView, because it is handed to the adapter when the adapter is created.
 */
package com.drarario.daily.ui.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.drarario.daily.R;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Posts;
import com.drarario.daily.logic.cache.MetaSyncThrottle;
import com.drarario.daily.logic.user.PostActionManager;
import com.drarario.daily.ui.home.PostItemAlbumView;
import com.drarario.daily.ui.home.PostItemArticleView;
import com.drarario.daily.ui.home.PostItemGifView;
import com.drarario.daily.ui.home.PostItemPhotoView;
import com.drarario.daily.ui.home.PostItemVideoView;
import com.drarario.daily.ui.home.PostItemView;
import com.drarario.daily.ui.home.optimize.PostAdapter2;
import com.drarario.daily.ui.home.optimize.PostTransform;
import com.drarario.daily.view.FixHeightListview;

import in.srain.cube.image.ImageLoader;

import java.util.ArrayList;

public class HeaderTopView extends LinearLayout implements HeaderViewLifecycle  {
	    /**
	     * Used as the log tag, and as the caller tag for the adapter's idle binding and for meta
	     * syncing.
	     */
	    static final String TAG = HeaderTopView.class.getSimpleName();
	
	    private HeaderTopViewClickListener onHeaderTopViewClickListener;
	    /**
	     * Package-private so HeaderTopOperateListener can update it. It is null until buildView
	     * shows posts, and null again after releaseView.
	     */
	    PostAdapter2 mPostAdapter;
	    private ImageLoader mImageLoader;
	    private Posts mPosts;
	    /**
	     * The same instance is added in buildView and removed in releaseView, so registration and
	     * removal match.
	     */
	    private PostActionManager.EmptyPostActionListener mOperateChangeListener = new HeaderTopOperateListener(this);
	    
	    public interface HeaderTopViewClickListener {
	        void onItemClick(View view, Post post);
	    }
	
	    public HeaderTopView(Context context) {
	        this(context, null);
	    }
	
	    public HeaderTopView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        initView();
	    }
	
	    /**
	     * The view starts empty and GONE, and stays that way until buildView receives a non-empty
	     * post list.
	     */
	    protected void initView() {
	        setOrientation(LinearLayout.VERTICAL);
	        removeAllViews();
	        setVisibility(View.GONE);
	    }
	
	    private void addChildViewTo(View typeView) {
	        addView(typeView);
	    }
	    
	    public void setImageLoader(ImageLoader imageLoader) {
	        mImageLoader = imageLoader;
	    }
	    
	    public void refreshPosts() {
	    	if (mPostAdapter != null) {
	             // The display range covers every adapter item; for example, 3 posts give the
	             // range 0 to 3.
	             mPostAdapter.setDisplayRange(0, mPostAdapter.getCount());
	             mPostAdapter.setBindOnScrollStateIdle(true, TAG);
	             ArrayList<Post> posts = mPostAdapter.getDisplayingPosts();
	             // Meta info is synced only when the adapter has displaying posts.
	             if (posts != null && !posts.isEmpty()) {
	                 MetaSyncThrottle.getInstance().syncMetaInfoOnStateIdle(posts, TAG);
	             }
	    	}
	    }
	    
	    public void setPosts(Posts posts) {
	        mPosts = posts;
	    }
	    
	    @Override
		public void releaseView() {
	    	removeAllViews();
	    	if (mImageLoader != null) {
	    		mImageLoader = null;
	    	}
	    	// The listener is removed before the field is nulled; the other order would pass null
	    	// and leave the registered instance in place.
	    	PostActionManager.getInstance().removeListener(mOperateChangeListener);
	    	if (mOperateChangeListener != null) {
	    		mOperateChangeListener = null;
	    	}
	    	if (mPostAdapter != null) {
	    		mPostAdapter = null;
	    	}
		}
	
		@Override
		public void buildView() {
			// A null or empty post list hides the header and shows no list.
			if (mPosts == null || mPosts.isEmpty()) {
	    		removeAllViews();
	    		setVisibility(View.GONE);
	    	} else {
	    		removeAllViews();
	    		setVisibility(View.VISIBLE);
	    		
	    		LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
	    		// The layout is inflated without a parent and then attached to this view through
	    		// addChildViewTo.
	    		View topView = layoutInflater.inflate(R.layout.view_header_top, null);
	    		FixHeightListview fixHeightListview = (FixHeightListview) topView.findViewById(R.id.listview);
	    		// Each build creates a fresh adapter with the current image loader.
	    		mPostAdapter = new PostAdapter2(getContext(), mImageLoader);
	    		mPostAdapter.setItemClickListener(new HeaderTopItemClickListener(this));
	    		mPostAdapter.replacePosts(PostTransform.transformPosts(mPosts, true));
	    		fixHeightListview.setAdapter(mPostAdapter);
	    		
	    		addChildViewTo(topView);
	    		// The listener is registered only when posts are shown, so the action events it
	    		// handles always find the adapter just built.
	    		PostActionManager.getInstance().addListener(mOperateChangeListener);
	    	}
		}
	    
	    /**
	     * Maps a post's type string to a row type: "photo" gives 0, "album" 2, "video" 3, "music"
	     * 4, "gif" 5 and "pull_down_more" 6. Any other value, including a null type, gives 1; post
	     * itself must not be null.
	     */
	    public int getItemViewType(Post post) {
	    	if ("pull_down_more".equals(post.type)) {
	    		return 6;
	    	} else if ("photo".equals(post.type)) {
	    		return 0;
	    	} else if ("album".equals(post.type)) {
	    		return 2;
	    	} else if ("video".equals(post.type)) {
	    		return 3;
	    	} else if ("music".equals(post.type)) {
	    		return 4;
	    	} else if ("gif".equals(post.type)) {
	    		return 5;
	    	} else {
	    		return 1;
	    	}
	    }
	    
	    /**
	     * Row types 0, 1, 2, 3 and 5 create the matching item view. Any other number, including 4
	     * and 6 from getItemViewType, falls through the switch and returns null.
	     */
	    private View getConvertItemView(int itemViewType) {
	    	PostItemView view = null;
	    	switch (itemViewType) {
	    	case 0:
	    		view = new PostItemPhotoView(getContext());
	    		break;
	    	case 1:
	    		view = new PostItemArticleView(getContext());
	    		break;
	    	case 2:
	    		view = new PostItemAlbumView(getContext());
	    		break;
	    	case 3:
	    		view = new PostItemVideoView(getContext());
	    		break;
	    	case 5:
	    		view = new PostItemGifView(getContext());
	    		break;
	    	}
	    	return view;
	    }
	
		@Override
		public void load(HeaderParam param) {
			// Nothing is requested unless both the param and its tag are present; in that case the
			// view keeps its current state.
			if (param != null && param.tag != null) {
		        ApiClient.getTagTopPosts(param.tag.tagId, 
		        		new HeaderTopPostsCallback(HeaderTopView.this));
			}
		}
	    
	
		public void setHeaderTopViewClickListener(HeaderTopViewClickListener onHeaderTopViewClickListener) {
			this.onHeaderTopViewClickListener = onHeaderTopViewClickListener;
		}
	
	}
