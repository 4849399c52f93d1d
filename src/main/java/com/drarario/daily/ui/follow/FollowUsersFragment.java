/*
 * Shows a paged list of users returned by ApiClient.getFollowUsers for the User passed in the
 * arguments. loadData starts a refreshing load and the load-more container asks for further pages;
 * each request advances the inherited page index, and FollowUsersRequestCallback replaces or
 * appends to the shared users list before notifying the adapter. While the view exists, a
 * PostActionManager listener keeps each row's following flag in step with follow events. Rows are
 * FollowUserItemView instances, each given a FollowUserOperatorListener that reaches back here
 * through getFragment.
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
import com.drarario.daily.api.model.User;
import com.drarario.daily.api.model.Users;
import com.drarario.daily.logic.user.PostActionManager;
import com.drarario.daily.logic.user.PostActionManager.EmptyPostActionListener;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.view.LoadStatusContainer;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

public class FollowUsersFragment extends SlidingBackFragment {

	static final String TAG = FollowUsersFragment.class.getSimpleName();

	private static final int ANIMATION_DURATION = 1200;
	private static final Interpolator INTERPOLATOR = new LinearInterpolator();
	private static final int PAGE_SIZE = 50;
	
	private Animation loadingAnimation = null;

	private ListView listView;
	LoadMoreListViewContainer loadMoreContainer;
	UserAdapter adapter;
	
	/**
	 * Backing list for the adapter; the request callback clears and fills it, and
	 * updateFollowState edits its entries.
	 */
	Users users = new Users();

	private int pageIndex = 0;
	private int pageSize = PAGE_SIZE + 10;
	private int loadedCount = 0;

	private User targetUser;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// Without this argument targetUser stays null, the title gets an empty name and
			// loadUsers sends no request.
			targetUser = (User) getArguments().getSerializable("param_object_user");
		}
	}

	@Override
	public View createContentView(ViewGroup container, Bundle savedInstanceState) {
		super.createContentView(container, savedInstanceState);
		View convertView = inflater.inflate(R.layout.fragment_follow_user, null);
		loadMoreContainer = (LoadMoreListViewContainer) convertView.findViewById(R.id.load_more_list_view_container);
		// Starts as not empty with more to load, so the container allows its first load-more.
		loadMoreContainer.loadMoreFinish(false, true);
		loadMoreContainer.setLoadMoreHandler(new FollowUsersLoadMoreListener(this));
		statusContainer = (LoadStatusContainer) convertView.findViewById(R.id.loadstatus);
		statusContainer.setOnRetryListener(new FollowUsersRetryListener(this));

		listView = (ListView) convertView.findViewById(R.id.pro_comment_list);
		adapter = new UserAdapter();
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
		// A profile matching the logged-in user replaces the formatted title with the fixed
		// own-list title.
		boolean isCurrentUser = targetUser == null ? false : UserManager.getInstance().isCurrentUser(targetUser.id);
		String title = String.format(getString(R.string.s_follow_user_page_title),
				targetUser == null ? "" : targetUser.displayName);
		if (isCurrentUser) {
			title = getString(R.string.s_follow_user_page_title_me);
		}
		titleBar.setTitle(title);

		// Registered here and removed in onDestroyView, so follow events only reach this fragment
		// while its view exists.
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
	 * Raises the page index before each request and asks for 20 users; the failure callback lowers
	 * it again while the view is ready, so a retry asks for the same page. isRefresh tells the
	 * callback whether to replace or append.
	 */
	void loadUsers(boolean isLoadMore, boolean isRefresh) {
		if (targetUser != null) {
			increasePageIndex();
			ApiClient.getFollowUsers(UserManager.getInstance().getSessionToken(), targetUser.id, getPageIndex(), 20,
					new FollowUsersRequestCallback(this, isRefresh));
		}
	}

	private EmptyPostActionListener followListener = new FollowUsersFollowListener(this);

	/**
	 * Only events of type "user", compared ignoring case, are applied. The first row whose id
	 * matches gets following set to 1 or 0 and the list redraws once; for example
	 * onFollowed("user", 42) marks the row with id 42 as followed, and an id not in the list
	 * changes nothing.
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

	/**
	 * Adapter over the fragment's users list; row ids are plain positions.
	 */
	public class UserAdapter extends BaseAdapter {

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
				// Recycled rows are reused as they are; every row this adapter creates is a
				// FollowUserItemView, which the cast below relies on.
				convertView = new FollowUserItemView(context);
			}

			FollowUserItemView itemView = (FollowUserItemView) convertView;
			itemView.setData(this.getUser(position));
			itemView.setOnUserOperatorListener(new FollowUserOperatorListener(this));

			return convertView;
		}

		/**
		 * Lets FollowUserOperatorListener reach the fragment's login check and close its activity.
		 */
		FollowUsersFragment getFragment() {
			return FollowUsersFragment.this;
		}

	}

}
