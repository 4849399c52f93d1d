/*
 * Central point for post, tag and user actions. Its public methods send requests through ApiClient
 * with the session token from UserManager, and hand each reply to a package-private callback
 * class. Those callbacks call back into the notify methods here, which broadcast to every
 * registered PostActionListener in registration order. Listeners stay registered from addListener
 * until removeListener, so broadcasts reach whatever listeners are in the list when a reply
 * arrives. ResultCallback reports a bare success flag for callers that need no payload.
 */
package com.drarario.daily.logic.user;

import android.app.Activity;
import android.content.Context;

import com.drarario.daily.AppContextHolder;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.BooleanResult;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.PostMetas;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.ui.MainFragment;

import java.util.ArrayList;

/**
 * 帖子业务管理器<br/>
 * 
 * 管理行为：<br/>
 * 1. 喜欢/取消喜欢<br/>
 * 2. 投稿/删除投稿<br/>
 * 3. 关注/取消关注用户<br/>
 * 4. 关注/取消关注话题<br/>
 * 
 * 
 */
public class PostActionManager {

	private static PostActionManager instance;
	private static final String TAG = PostActionManager.class.getSimpleName();

	/**
	 * Registration order is broadcast order. addListener keeps duplicates out.
	 */
	private ArrayList<PostActionListener> listeners = new ArrayList<PostActionListener>();

	private PostActionManager() {
	}

	/**
	 * Creates the shared instance on the first call and returns that instance afterwards.
	 */
	public static PostActionManager getInstance() {
		if (instance == null) {
			synchronized (PostActionManager.class) {
				instance = new PostActionManager();
			}
		}
		return instance;
	}

	/**
	 * Each broadcast method calls one of these methods on every listener. Implementers must supply
	 * all eleven methods, or extend EmptyPostActionListener.
	 */
	public static interface PostActionListener {

		/**
		 * Sent through notifyPostAdded.
		 */
		public void onPostAdded(long postId);

		/**
		 * 监听访问的帖子被删除
		 * 
		 * @param postId
		 */
		public void onPostDeleted(long postId);

		/**
		 * 帖子更新时触发
		 * 
		 * @param postId
		 */
		public void onPostUpdated(long postId, int position, boolean signHot);

		/**
		 * 帖子被删除时触发
		 * 
		 * @param postId
		 */
		public void onPostRemoved(long postId);

		/**
		 * 帖子被喜欢时触发
		 * 
		 * @param postId
		 */
		public void onLikeChanged(long postId, boolean liked);

		/**
		 * 帖子被用户访问时回调
		 * 
		 * @param postId
		 */
		public void onPostRead(long postId);

		/**
		 * 帖子被用户取消喜欢时触发
		 * 
		 * @param postId
		 */
		public void onPostStateChanged(long postId, boolean liked);

		/**
		 * 标签被用户关注时触发<br/>
		 * 
		 * @param type
		 *            被关注的类型
		 * @param tagId
		 *            关注的标签id
		 */
		public void onFollowed(String type, long tagId);

		/**
		 * 标签被用户取消关注时触发<br/>
		 * 
		 * @param type
		 *            标签类型
		 * @param tagId
		 *            取消关注的标签id
		 */
		public void onUnfollowed(String type, long tagId);

		/**
		 * 帖子数更新时触发<br/>
		 * 
		 * @param posts
		 *            增加的帖子数量
		 */
		public void onPostCountChanged(long postId, int posts);

		/**
		 * 请求帖子附加数据后回调
		 * 
		 * @param postMetas
		 *            帖子附加数据
		 */
		public void onPostMetasLoaded(PostMetas postMetas);

	}

	/**
	 * 
	 * 帖子行为监听者空实现
	 * 
	 * 
	 */
	public static class EmptyPostActionListener implements PostActionListener {

		/**
		 * Every method here does nothing, so a subclass overrides only the events it cares about.
		 */
		@Override
		public void onPostAdded(long postId) {

		}

        @Override
        public void onPostDeleted(long postId) {

        }

		@Override
		public void onLikeChanged(long postId, boolean liked) {

		}
		
		@Override
        public void onPostRead(long postId) {

        }

		@Override
		public void onPostStateChanged(long postId, boolean state) {

		}

		@Override
		public void onFollowed(String type, long tagId) {

		}

		@Override
		public void onUnfollowed(String type, long tagId) {

		}

		@Override
		public void onPostCountChanged(long postId, int posts) {

		}

		@Override
		public void onPostMetasLoaded(PostMetas postMetas) {

		}

		@Override
		public void onPostUpdated(long postId, int position, boolean signHot) {

		}

		@Override
		public void onPostRemoved(long postId) {

		}

	}

	/**
	 * 
	 * 标签服务事件请求回调接口
	 * 
	 * 
	 */
	public static interface ResultCallback {

		/**
		 * 接口请求结果
		 * 
		 * @param isSuccess
		 */
		void onResult(boolean isSuccess);
	}

	// ====================== inner methods =================================

	void notifyFollowed(String type, long tagId) {
		// The type string passes through unchanged; FollowTopicCallback sends "tag".
		for (PostActionListener listener : listeners) {
			listener.onFollowed(type, tagId);
		}
	}

	/**
	 * UnfollowTopicCallback calls this with "tag" and UnfollowUserCallback with "user". Listeners
	 * tell the two apart only by type.
	 */
	void notifyUnfollowed(String type, long tagId) {
		for (PostActionListener listener : listeners) {
			listener.onUnfollowed(type, tagId);
		}
	}

	/**
	 * LikeAddCallback calls this with liked set to true after a successful like.
	 */
	void notifyLikeChanged(long postId, boolean liked) {
		for (PostActionListener listener : listeners) {
			listener.onLikeChanged(postId, liked);
		}
	}

	/**
	 * 广播 取消喜欢
	 * 
	 * @param id
	 * @param hasContent
	 */
	void notifyPostStateChanged(long id, boolean hasContent) {
		// LikeCancelCallback calls this with false after a successful unlike.
		for (PostActionListener listener : listeners) {
			listener.onPostStateChanged(id, hasContent);
		}
	}

	void notifyPostAdded(long id) {
		for (PostActionListener listener : listeners) {
			listener.onPostAdded(id);
		}
	}
	
	void notifyPostRemoved(long id) {
        for (PostActionListener listener : listeners) {
            listener.onPostRemoved(id);
        }
    }

	/**
	 * Private. Other classes reach it only through the public notifyPostUpdated.
	 */
	private void notifyPostUpdatedListeners(long id, int position, boolean signHot) {
		for (PostActionListener listener : listeners) {
			listener.onPostUpdated(id, position, signHot);
		}
	}
	
	/**
	 * Package-private and final, so only classes in this package can broadcast a read.
	 */
	final void notifyPostRead(long id) {
        for (PostActionListener listener : listeners) {
            listener.onPostRead(id);
        }
    }
	
	private void notifyPostDeleted(long id) {
        for (PostActionListener listener : listeners) {
            listener.onPostDeleted(id);
        }
    }

	/**
	 * 广播 更新帖子评论数
	 * 
	 * @param id
	 * @param count
	 */
	private void notifyPostCountChanged(long id, int count) {
		// Private. Other classes reach it only through refreshPostCount.
		for (PostActionListener listener : listeners) {
			listener.onPostCountChanged(id, count);
		}
	}

	/**
	 * PostMetasCallback calls this only when the reply carries postMetas.
	 */
	void notifyPostMetasLoaded(PostMetas postMetas) {
		for (PostActionListener listener : listeners) {
			listener.onPostMetasLoaded(postMetas);
		}
	}

	/**
	 * 广播 更新列表帖子
	 * 
	 * @param id
	 * @param position
	 * @param isSetHotTopFlag
	 */
	public void notifyPostUpdated(long id, int position, boolean isSetHotTopFlag) {
		// Public entry for broadcasting an update. It passes all three values to the private loop
		// unchanged.
		notifyPostUpdatedListeners(id, position, isSetHotTopFlag);
	}

	/**
	 * 广播 帖子评论数量变化
	 * 
	 * @param id
	 * @param count
	 */
	public void refreshPostCount(long id, int count) {
		// count reaches listeners unchanged as the posts argument of onPostCountChanged.
		notifyPostCountChanged(id, count);
	}

	// ================================= network ======================================

	/**
	 * 相关业务判定 --> 投稿点喜欢
	 * 
	 * 未登录时交由主页面处理, 已登录时切换喜欢状态
	 * 
	 * @param post
	 */
	public void onPostLikeClicked(Activity activity, Post post) {
		Logger.debug(TAG, "invokeOnPostLikeClickedWithVerify");

		// A null post, or no MainFragment instance, drops the click with no request and no
		// message.
		if (post != null) {
			MainFragment mainFragment = MainFragment.getInstance();
			if (mainFragment != null) {
				boolean islogin = mainFragment.isLoggedIn();
				if (!islogin) {
					// When the user is not logged in, no request is sent and the activity goes to
					// MainFragment.closeActivity.
					mainFragment.closeActivity(activity);
				} else {
					// The post's current liked flag picks the request: a liked post sends unlike,
					// and an unliked post sends like. The Post itself is not changed here. The
					// outcome reaches other code only through listener broadcasts.
					toggleLike(post.isLiked(), post.id);
				}
			}
		}
	}

	/**
	 * Call request to change like state with you want to change to
	 * 
	 * @param currentMine
	 *            当前是否已喜欢
	 * @param id
	 */
	private void toggleLike(boolean currentMine, long id) {
		// The application context, not the activity, is given to the reply handlers, so they can
		// show toasts without holding on to the activity.
		Context context = AppContextHolder.getAppContext();
		if (currentMine) {
			ApiClient.unlikePost(UserManager.getInstance().getSessionToken(), id, new LikeCancelCallback(this, context, id));
		} else {
			ApiClient.likePost(UserManager.getInstance().getSessionToken(), id, new LikeAddCallback(this, context, id));
		}
	}

	/**
	 * 相关业务判定 --> 关注主题
	 * 
	 * @param objectId
	 * @param callback
	 */
    public void toggleTagFollow(boolean tagAttended, long objectId, ApiCallback<BooleanResult> callback) {
        Context context = AppContextHolder.getAppContext();
        // tagAttended true sends unfollow and false sends follow, both with object type "tag". The
        // reply handler shows its toast and broadcasts before it calls the caller's callback.
        if (tagAttended) {
            ApiClient.unfollow(UserManager.getInstance().getSessionToken(), "tag", objectId, new UnfollowTopicCallback(this, context, objectId, callback));
        } else {
            ApiClient.follow(UserManager.getInstance().getSessionToken(), "tag", objectId, new FollowTopicCallback(this, context, objectId, callback));
        }

    }

	/**
	 * 相关业务判定 --> 关注用户
	 * 
	 * 
	 * @param objectId
	 * @param callback
	 */
    public void toggleUserFollow(boolean userAttented, long objectId, ApiCallback<BooleanResult> callback) {
        Context context = AppContextHolder.getAppContext();
        // Same scheme as for tags, with object type "user" and the user follow and unfollow
        // handlers.
        if (userAttented) {
            ApiClient.unfollow(UserManager.getInstance().getSessionToken(), "user", objectId, new UnfollowUserCallback(this, context, objectId, callback));
        } else {
            ApiClient.follow(UserManager.getInstance().getSessionToken(), "user", objectId, new FollowUserCallback(this, context, objectId, callback));
        }

    }

	/**
	 * 相关业务判定 --> 投稿列表
	 * 
	 * @param objectId
	 * @param postType
	 * @param keyword
	 *            为空时按空字符串请求
	 * @param topicName
	 * @param page
	 * @param page_size
	 * @param callback
	 */
    public void requestPostList(long objectId, String postType, String keyword, String topicName, int page, int page_size, ResultCallback callback) {
        Context context = AppContextHolder.getAppContext();
        // A null keyword is sent as an empty string. The other arguments go to
        // ApiClient.getPostList unchanged, and PostPublishCallback handles the reply.
        ApiClient.getPostList(UserManager.getInstance().getSessionToken(), objectId, postType, (keyword != null ? keyword : ""), topicName, page, page_size, new PostPublishCallback(this, context, callback));
    }

	/**
	 * 相关业务判定 --> 评论列表
	 * 
	 * 
	 * @param objectId
	 * @param from
	 *            类型标签
	 * @param callback
	 */
	public void requestPostDetail(long objectId, String from, ResultCallback callback) {
		Context context = AppContextHolder.getAppContext();
		// Sends ApiClient.addComment for objectId with from. CommentCallback handles the reply and
		// receives the caller's callback.
		ApiClient.addComment(UserManager.getInstance().getSessionToken(), objectId, from, new CommentCallback(this, context, objectId, callback));
	}

	/**
	 * 相关业务判定 --> 删除
	 * 
	 * 
	 * @param postId
	 * @param callback
	 */
	public void requestPostRelated(long postId, ResultCallback callback) {
		Context context = AppContextHolder.getAppContext();
		// Sends ApiClient.deletePost for postId. PostDeleteCallback handles the reply and receives
		// the caller's callback.
		ApiClient.deletePost(UserManager.getInstance().getSessionToken(), postId, new PostDeleteCallback(this, context, postId, callback));
	}

	/**
	 * 相关业务判定 --> 获取投稿资源
	 * 
	 * @param postMetaIds
	 *            帖子数组
	 * @param callback
	 */
	public void requestPostMetas(ArrayList<Long> postMetaIds, ResultCallback callback) {
		// A null or empty list sends nothing and never calls the callback. MetaSyncThrottle relies
		// on this when every id in a batch was filtered out.
		if (postMetaIds != null && !postMetaIds.isEmpty()) {
			ApiClient.getPostMetas(UserManager.getInstance().getSessionToken(), postMetaIds, new PostMetasCallback(this, callback));
		}
	}

	/**
	 * 相关业务判定 --> 获取用户额外信息
	 * 
	 * @param callback
	 */
	public void requestUserMeta(ResultCallback callback) {
		// Sends the exp exchange with the session token only. ExpExchangeCallback updates the
		// stored user and reports the success flag.
		ApiClient.exchangeExp(UserManager.getInstance().getSessionToken(), new ExpExchangeCallback(this, callback));
	}

	/**
	 * register post which you are interested in and result will be changed.
	 * 
	 * @param listener
	 */
	public void addListener(PostActionListener listener) {
		// Null and already-registered listeners are ignored, so each listener is called once per
		// broadcast.
		if (listener != null) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	/**
	 * unregister post which you are not interested in and result will not be changed.
	 * 
	 * @param listener
	 */
	public void removeListener(PostActionListener listener) {
		// Removing a listener that is not registered, or passing null, does nothing.
		if (listener != null) {
			if (listeners.contains(listener)) {
				listeners.remove(listener);
			}
		}
	}
}
