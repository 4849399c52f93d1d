/*
 * Shows a paged list of the posts a user has liked, mixing photo rows and text rows. The user
 * arrives as a serializable argument, or later through onUserChanged, which resets paging and
 * reloads. Each loadPosts call advances the page index and asks ApiClient for 20 posts, and the
 * result goes to LikedPostsCallback. onCreateView wires the retry, scroll and load-more handlers.
 * The fragment registers with UserInfoFragment while its view exists, and onDestroyView drops
 * views, listeners and cached posts.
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
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Posts;
import com.drarario.daily.api.model.User;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.image.shape.ImageShapeHolder;
import com.drarario.daily.view.LoadStatusContainer;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

public class UserTabLikedFragment extends BaseFragment implements UserInfoFragment.UserInfoListener {
	static final String TAG = UserTabLikedFragment.class.getSimpleName();

	private User user;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			// The cast assumes the argument holds a User. If the key is missing, user stays null
			// and loadPosts does nothing.
			this.user = (User) arguments.getSerializable("param_object_user");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// onDestroyView sets user to null, so a view recreated without a new onCreate reads the
		// argument again here.
		if (this.user == null && getArguments() != null) {
			this.user = (User) getArguments().getSerializable("param_object_user");
		}
		// One cube image loader is created per view and handed to every row view the adapter
		// builds.
		this.imageLoader = in.srain.cube.image.ImageLoaderFactory.create(context).tryToAttachToContainer(this);
		this.imageLoader.setImageLoadHandler(ImageShapeHolder.get("createpostitemshape"));

		// Inflated with a null parent; the fragment manager attaches the returned root itself.
		View rootView = inflater.inflate(R.layout.fragment_user_tab_liked, null);
		statusContainer = (LoadStatusContainer) rootView.findViewById(R.id.loadstatus);
		statusContainer.setOnRetryListener(new LikedEmptyLoadListener(this));

		loadMoreContainer = (LoadMoreListViewContainer) rootView.findViewById(R.id.load_more_list_view_container);
		loadMoreContainer.setOnScrollListener(new LikedScrollListener(this));
		loadMoreContainer.loadMoreFinish(false, true);
		loadMoreContainer.setLoadMoreHandler(new LikedLoadMoreListener(this));

		listView = (ListView) rootView.findViewById(R.id.listview);

		// The adapter starts without posts, so it reports zero rows until setPosts is called.
		adapter = new LikedPostAdapter(context);
		listView.setAdapter(adapter);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registration here is paired with removal in onDestroyView, so user updates reach this
		// fragment only while its view exists.
		if (UserInfoFragment.getInstance() != null) {
			UserInfoFragment.getInstance().addListener(this);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (UserInfoFragment.getInstance() != null) {
			UserInfoFragment.getInstance().removeListener(this);
		}

		// Views are released and nulled so the fragment keeps no references to the destroyed
		// hierarchy. A later onCreateView rebuilds them all.
		if (isNotNull((Object) statusContainer)) {
			statusContainer.onRelease();
			statusContainer = null;
		}

		loadMoreContainer = null;

		listView = null;

		adapter = null;

		// Only the contents are cleared; the fragment keeps the same list object for reuse.
		if (isNotNull(posts)) {
			posts.clear();
		}

		if (isNotNull((Object) user)) {
			user = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void loadData() {
		loadPosts(false, true);
	}

	@Override
	public void onUserChanged(User user) {
		Logger.debug(TAG, "UserCenterFragment.UserTabLikedFragment.onUserRefresh");
		this.user = user;
		resetPageIndex();
		loadData();
	}

	/**
	 * Without a user, no request is sent and the page index stays unchanged. The index is advanced
	 * before the request, so each call asks for the page after the last one requested.
	 */
	void loadPosts(boolean showLoadingUi, final boolean forceUpdate) {
		if (this.user != null) {

			this.increasePageIndex();
			// The page size is fixed at 20, and forceUpdate is carried through to the callback.
			ApiClient.getUserLikedPosts(this.user.id, this.getPageIndex(), 20, new LikedPostsCallback(this, forceUpdate));
		}
	}

	LikedPostAdapter adapter;
	LoadMoreListViewContainer loadMoreContainer;
	private ListView listView;
	private in.srain.cube.image.ImageLoader imageLoader;
	Posts posts = new Posts();

	/**
	 * An inner class, so new row views can share the fragment's imageLoader.
	 */
	class LikedPostAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;

		private final int TYPE_PHOTO = 0;
		private final int TYPE_TEXT = 1;
		private final int TYPE_UNKNOWN = 2;

		private Posts posts;
		Context context;

		public LikedPostAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			return posts == null ? 0 : posts.size();
		}

		@Override
		public Object getItem(int position) {
			return getPost(position);
		}

		public Post getPost(int position) {
			// Returns null for an empty or null list. Otherwise the list's own bounds apply.
			return (posts == null || posts.size() == 0) ? null : posts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Must cover every value getItemViewType returns. Only 0 and 1 are produced, so the
			// ListView keeps one recycle pool per type and the casts in the helpers match
			// convertView.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			Post post = getPost(position);
			String type = post.type;
			// Any type other than "photo", including null, is treated as text.
			int itemType = ("photo".equals(type)) ? TYPE_PHOTO : TYPE_TEXT;
			return itemType;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int itemType = getItemViewType(position);
			View currentView = null;
			// convertView comes from the pool for the same type, so each helper can cast it to its
			// own row class.
			switch (itemType) {
			case TYPE_PHOTO:
				currentView = getPhotoPostView(position, convertView, parent);
				break;
			case TYPE_TEXT:
				currentView = getPostView(position, convertView, parent);
				break;
			default:
				break;
			}

			if (currentView != null) {
				// A new listener is attached on every bind, so a recycled row reports its current
				// position.
				currentView.setOnClickListener(new LikedPostClickListener(this, position));
			}

			return currentView;
		}

		private View getPostView(int position, View convertView, ViewGroup parent) {
			View currentView = null;

			if (convertView == null) {
				// The image loader is set once when the row is created, and recycled rows keep it.
				currentView = new UserTabLikedPostItemView(context);
				((UserTabLikedPostItemView) currentView).setImageLoader(imageLoader);
			} else {
				currentView = convertView;
			}

			((UserTabLikedPostItemView) currentView).setData(getPost(position));
			return currentView;
		}

		private View getPhotoPostView(int position, View convertView, ViewGroup parent) {
			View currentView = null;

			if (convertView == null) {
				currentView = new UserTabLikedPostItemPhotoView(context);
				((UserTabLikedPostItemPhotoView) currentView).setImageLoader(imageLoader);
			} else {
				currentView = convertView;
			}

			((UserTabLikedPostItemPhotoView) currentView).setData(getPost(position));
			return currentView;
		}

		public void setPosts(Posts _posts) {
			this.posts = _posts;
		}

		/**
		 * Changes the first post with a matching id by one in the chosen direction, then refreshes
		 * the list. notifyDataSetChanged runs even when no id matches.
		 */
		public void updateLikeCount(long pid, boolean isAdd) {
			if (this.posts != null) {
				for (Post post : this.posts) {
					if (pid == post.id) {
						if (isAdd) {
							post.likeCnt++;
						} else {
							post.likeCnt--;
						}
						break;
					}
				}
				notifyDataSetChanged();
			}
		}

		/**
		 * Adds one comment to the first matching post and refreshes the list; there is no path
		 * that decreases the count.
		 */
		public void updateCommentCount(long pid) {
			if (this.posts != null) {
				for (Post post : this.posts) {
					if (pid == post.id) {
						post.commentCnt++;
						break;
					}
				}
				notifyDataSetChanged();
			}
		}
	}
}
