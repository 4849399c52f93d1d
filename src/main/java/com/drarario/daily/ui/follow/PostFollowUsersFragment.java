/*
 * Shows a paged list of users returned by ApiClient.getPostFollowUsers for the Post passed under
 * EXTRA_POST. loadData starts a refreshing load and the load-more container asks for further
 * pages; each request raises the inherited page index and PostFollowUsersRequestCallback replaces
 * or appends to the shared users list. While the view exists a PostActionManager listener keeps
 * each row's following flag in step with follow events. Rows are PostFollowUserItemView instances
 * built by PostUserAdapter.
 */
package com.drarario.daily.ui.follow;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.User;
import com.drarario.daily.api.model.Users;
import com.drarario.daily.logic.user.PostActionManager;
import com.drarario.daily.logic.user.PostActionManager.EmptyPostActionListener;
import com.drarario.daily.view.LoadStatusContainer;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

public class PostFollowUsersFragment extends SlidingBackFragment {

	/**
	 * Argument key for the Post whose users are listed; onCreate reads it as a Serializable.
	 */
	public static final String EXTRA_POST = "param_object_post";
	
	static final String TAG = PostFollowUsersFragment.class.getSimpleName();

	private static final int ANIMATION_DURATION = 1200;
	private static final Interpolator INTERPOLATOR = new LinearInterpolator();
	private static final int PAGE_SIZE = 50;
	
	private Animation loadingAnimation = null;

	private ListView listView;
	
	LoadMoreListViewContainer loadMoreContainer;
	
	PostUserAdapter adapter;

	Users users = new Users();

	private int pageIndex = 0;
	private int pageSize = PAGE_SIZE + 10;
	private int loadedCount = 0;

	private Post post;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// Without this argument post stays null and loadUsers sends no request.
			post = (Post) getArguments().getSerializable(EXTRA_POST);
		}
	}

	@Override
	public View createContentView(ViewGroup container, Bundle savedInstanceState) {
		super.createContentView(container, savedInstanceState);
		View convertView = inflater.inflate(R.layout.fragment_post_follow_user, null);
		loadMoreContainer = (LoadMoreListViewContainer) convertView.findViewById(R.id.load_more_list_view_container);
		// Starts as not empty with more to load, so the container allows its first load-more.
		loadMoreContainer.loadMoreFinish(false, true);
		loadMoreContainer.setLoadMoreHandler(new PostFollowUsersLoadMoreListener(this));
		statusContainer = (LoadStatusContainer) convertView.findViewById(R.id.loadstatus);
		statusContainer.setOnRetryListener(new PostFollowUsersRetryListener(this));

		listView = (ListView) convertView.findViewById(R.id.pro_comment_list);
		adapter = new PostUserAdapter();
		listView.setAdapter(adapter);
		
		loadingAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		loadingAnimation.setInterpolator(INTERPOLATOR);
		loadingAnimation.setDuration(ANIMATION_DURATION);
		loadingAnimation.setRepeatCount(RotateAnimation.INFINITE);
		loadingAnimation.setRepeatMode(RotateAnimation.RESTART);
		return convertView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleBar.setButtonEnable(true, false);
		titleBar.setTitle("\u5173\u6ce8\u8be5\u5e16\u7684\u4eba");
		
		// Added here and removed in onDestroyView, so follow events reach this fragment only while
		// its view exists.
		PostActionManager.getInstance().addListener(followListener);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		PostActionManager.getInstance().removeListener(followListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void loadData() {
		loadUsers(false, true);
	}
	
	/**
	 * Raises the page index before each request and asks for 20 users; on failure the callback
	 * lowers it again so the same page is retried. Unlike FollowUsersFragment's request, no
	 * session token is sent.
	 */
	void loadUsers(boolean isLoadMore, boolean isRefresh) {
		if (post != null) {
			increasePageIndex();
			ApiClient.getPostFollowUsers(post.id, getPageIndex(), 20,
					new PostFollowUsersRequestCallback(this, isRefresh));
		}
	}
	
	private EmptyPostActionListener followListener = new PostFollowUsersFollowListener(this);

	/**
	 * Applies only events of type "user", ignoring case; the first row with a matching id gets
	 * following 1 or 0 and the list redraws once, so unfollowing user 7 sets that row's flag to 0,
	 * and unknown ids change nothing.
	 */
	void updateFollowState(String type, long userId, boolean follow) {
		if (!"user".equalsIgnoreCase(type)) {
			return;
		}
		if (users == null || users.isEmpty()) {
			return;
		}

		for (User u : users) {
			if (u.id == userId) {
				if (follow) {
					u.following = 1;
				} else {
					u.following = 0;
				}
				adapter.notifyDataSetChanged();
				return;
			}
		}

	}

	public class PostUserAdapter extends BaseAdapter {
		final PostFollowUsersFragment fragment = PostFollowUsersFragment.this;


		@Override
		public Object getItem(int position) {
			return this.getUser(position);
		}

		@Override
		public int getCount() {
			return users.size();
		}

		public User getUser(int position) {
			return (User) users.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Recycled views are reused; this adapter only creates PostFollowUserItemView
				// rows, which the cast relies on.
				convertView = new PostFollowUserItemView(context);
			}

			PostFollowUserItemView itemView = (PostFollowUserItemView) convertView;
			itemView.setData(this.getUser(position));
			itemView.setOnUserOperatorListener(new FollowUserListener(this));

			return convertView;
		}

	}

}
