/*
 * Shows the list of posts a user has published, with a message-count header above the list, and
 * pages through them by the id of the last loaded post. The user comes from the fragment arguments
 * or from UserInfoFragment's onUserChanged callback. loadData requests the first page and
 * refreshes message stats, and PublishedPostsCallback receives each result. The message-stat
 * observer is registered only while the shown user is the signed-in one, and onDestroyView undoes
 * it. PostAdapter picks a photo row or a topic row per post and keeps like and comment counts
 * current in place.
 */
package com.drarario.daily.ui.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.drarario.daily.BaseFragment;
import com.drarario.daily.R;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.MessageStat;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Posts;
import com.drarario.daily.api.model.User;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.dialog.TimeFormatter;
import com.drarario.daily.logic.message.MessageStatManager;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.view.LoadStatusContainer;
import com.drarario.daily.view.MessageStatView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

public class UserTabPublishedFragment extends BaseFragment implements UserInfoFragment.UserInfoListener {

	final static String logTag = UserTabPublishedFragment.class.getSimpleName();
	
	private in.srain.cube.image.ImageLoader imageLoader;
	LoadMoreListViewContainer loadMoreContainer;
	private ListView listView;
	private MessageStatView messageStatView;
	PostAdapter adapter;
	/**
	 * Loaded posts in order; the last entry's id is the cursor for the next page.
	 */
	Posts posts = new Posts();
	
	private User user;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the options menu request is in place while the fragment is
		// created.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			user = (User) bundle.getSerializable("param_object_user");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The loader is attached to this fragment as its container; every row view gets this same
		// instance.
		imageLoader = in.srain.cube.image.ImageLoaderFactory.create(context).tryToAttachToContainer(this);
		View v = inflater.inflate(R.layout.fragment_user_tab_published, null);
		
		statusContainer = (LoadStatusContainer) v.findViewById(R.id.loadstatus);
		statusContainer.setOnRetryListener(new PublishedLoadStatusListener(this));
		
		loadMoreContainer = (LoadMoreListViewContainer) v.findViewById(R.id.load_more_list_view_container);
		loadMoreContainer.setOnScrollListener(new PublishedScrollListener(this));
		// Starts the footer in a non-empty state with more to load before any fetch has run.
		loadMoreContainer.loadMoreFinish(false, true);
		loadMoreContainer.setLoadMoreHandler(new PublishedLoadMoreListener(this));
		
		listView = (ListView) v.findViewById(R.id.listview);
		messageStatView = new MessageStatView(context);
		messageStatView.enable(false);
		// The header is added before setAdapter and stays disabled until bindMessageStat finds new
		// messages.
		listView.addHeaderView(messageStatView);
		adapter = new PostAdapter(context);
		listView.setAdapter(adapter);
		
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// onDestroyView clears user, so a recreated view reads it back from the arguments here.
		if (user == null && getArguments() != null) {
			user = (User) getArguments().getSerializable("param_object_user");
		}
		if (UserInfoFragment.getInstance() != null) {
			UserInfoFragment.getInstance().addListener(this);
		}
		
		// Only the signed-in user's own page observes message stats; onDestroyView removes it
		// under the same test.
		if (user != null && UserManager.getInstance().isCurrentUser(user.id)) {
			MessageStatManager.getInstance().addObserver(postChangeListener);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (UserInfoFragment.getInstance() != null) {
			UserInfoFragment.getInstance().removeListener(this);
		}
		
		// This must run before user is cleared further down, or the test would fail and the
		// observer would stay registered.
		if (user != null && UserManager.getInstance().isCurrentUser(user.id)) {
			MessageStatManager.getInstance().removeObserver(postChangeListener);
		}

		if (isNotNull(postChangeListener)) {
			postChangeListener = null;
		}
		
		if (isNotNull(statusContainer)) {
			statusContainer.onRelease();
			statusContainer = null;
		}

		if (isNotNull(imageLoader)) {
			imageLoader = null;
		}

		if (isNotNull(listView)) {
			// The header is detached before the list reference is dropped so the view can be added
			// again when the fragment builds a new list.
			listView.removeHeaderView(messageStatView);
			listView = null;
		}

		if (isNotNull(messageStatView)) {
			messageStatView.enable(false);
			messageStatView = null;
		}

		if (isNotNull(loadMoreContainer)) {
			loadMoreContainer = null;
		}
		
		if (isNotNull(adapter)) {
			adapter = null;
		}

		// Clears the list in place; the Posts object itself is kept for the next view.
		if (isNotNull(posts)) {
			posts.clear();
		}
		
		if (isNotNull(user)) {
			user = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void loadData() {
		// Not a load-more request and marked as the initial load, so the cursor is 0 and the first
		// page is fetched.
		loadPosts(false, true);
		MessageStatManager.getInstance().refresh();
	}
	
	@Override
	public void onUserChanged(User newUser) {
		Logger.debug(logTag, "UserCenterFragment.UserTabPublishedFragment.onUserRefresh");
		this.user = newUser;
		// Reset paging before loading so the new user's list starts from the first page.
		this.resetPageIndex();
		this.loadData();
	}
	
	private MessageStatManager.MessageStatObserver postChangeListener = new PublishedMessageStatListener(this);
	
	void bindMessageStat(boolean isCurrentUser, MessageStat messageStat) {
		// Stat updates can arrive before the view exists or after it is torn down; both cases
		// return without touching the header.
		if (!viewReady || messageStatView == null) {
			return;
		}
		// Clear the listener and hide the header first, so it shows only when the checks below
		// pass.
		messageStatView.setOnClickListener(null);
		messageStatView.enable(false);
		if (isCurrentUser) {
			// A count of 0 or a missing stat leaves the header hidden even for the current user.
			if (messageStat != null && messageStat.count > 0) {
				messageStatView.setOnClickListener(new PublishedEmptyClickListener(this));
				messageStatView.setIcon(messageStat.userAvatar);
				// The count is passed as a string into the format resource, e.g. count 3 fills the
				// placeholder with "3".
				messageStatView.setTitle(String.format(getString(R.string.s_user_messages_new), messageStat.count + ""));
				messageStatView.enable(true);
			}
		}
	}
	
	// When loading more, continue after the id of the last loaded post
	void loadPosts(final boolean isLoadMore, final boolean isInit) {
		if (user == null) {
			return ;
		}
		// Initial loads use 0; loading more with ids [30, 25, 19] already shown sends 19, so the
		// server continues after it.
		long lastPostId = isLoadMore && posts != null && posts.size() > 0 ? posts.get(posts.size() - 1).id : 0L;
		// The page index goes up on every request, including the first.
		increasePageIndex();
		ApiClient.fetchPosts(user.s, user.id, 0L, lastPostId, new PublishedPostsCallback(this, isInit));
	}
	
	Posts parsePostDates(Posts posts) {
		if (posts != null && !posts.isEmpty()) {
			for (Post post : posts) {
				// Replaces each string date with milliseconds in place; the item views read
				// dateMills to show month and day. Null or empty input is returned unchanged.
				post.dateMills = TimeFormatter.parseTime(post.date, "yyyy-MM-dd HH:mm:ss");
			}
		}
		return posts;
	}
	
	/**
	 * Holds its own posts reference, set through setPosts, apart from the fragment's list.
	 */
	class PostAdapter extends BaseAdapter {
		Context context;
		private LayoutInflater inflater = null;
		private Posts posts;
		
		public PostAdapter(Context c) {
			context = c;
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// An adapter without posts shows an empty list, not an error.
			return posts == null ? 0 : posts.size();
		}
		
		public Post getPost(int pos) {
			return posts == null || posts.size() == 0 ? null : posts.get(pos);
		}
		
		@Override
		public Object getItem(int pos) {
			return getPost(pos);
		}
		
		@Override
		public long getItemId(int pos) {
			return pos;
		}
		
		private final int TYPE_PHOTO = 0;
		private final int TYPE_TOPIC = 1;
		private final int TYPE_OTHER = 2;

		@Override
		public int getViewTypeCount() {
			// Only two layouts exist because getItemViewType maps every non-photo type to
			// TYPE_TOPIC.
			return 2;
		}

		@Override
		public int getItemViewType(int pos) {
			Post post = getPost(pos);
			// Exact match on "photo"; any other value, including null, gives the topic row.
			return "photo".equals(post.type) ? TYPE_PHOTO : TYPE_TOPIC;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			int type = getItemViewType(position);
			switch (type) {
			case TYPE_TOPIC:
				view = getTopicView(position, convertView, parent);
				break;
			case TYPE_PHOTO:
				view = getPhotoView(position, convertView, parent);
				break;
			default:
				break;
			}
			if (view != null) {
				// A new listener per call, since a recycled row would otherwise keep the position
				// it was first bound at.
				view.setOnClickListener(new PublishedPostClickListener(this, position));
			}
			return view;
		}

		private View getTopicView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// ListView only passes a convertView of the same view type, so the cast is sound; the
			// loader is set once, when the row is first created.
			if (view == null){
				view = new UserTabPublishedPostItemView(context);
				((UserTabPublishedPostItemView) view).setImageLoader(imageLoader);
			}
			Post post = getPost(position);
			((UserTabPublishedPostItemView) view).setData(post);
			return view;
		}
		
		private View getPhotoView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null){
				view = new UserTabPublishedPostItemPhotoView(context);
				((UserTabPublishedPostItemPhotoView) view).setImageLoader(imageLoader);
			}
			Post post = getPost(position);
			((UserTabPublishedPostItemPhotoView) view).setData(post);
			return view;
		}
		
		/**
		 * Takes the caller's list as is; changes made to it later show up after
		 * notifyDataSetChanged.
		 */
		public void setPosts(Posts posts){
			this.posts = posts;
		}
		
		//用在当用户 like这个post时, 动 UI
		public void updateLikeCount(long postId, boolean isLiked){
		
			// Only the first post with a matching id changes, by one up or down; the list redraws
			// even if no id matched.
			if(posts != null){
				for(Post post : posts){
					if(postId == post.id){
						if(isLiked){
							post.likeCnt++;
						}else{
							post.likeCnt--;
						}
						break;
					}
				}
				notifyDataSetChanged();
			}
		
		}
		
		
		public void updateCommentCount(long postId){
			if(posts != null){
				for(Post post : posts){
					if(postId == post.id){
						// Comments only ever increase here; each call adds exactly one.
						post.commentCnt++;
						break;
					}
				}
				notifyDataSetChanged();
			}
		}
	}
}
