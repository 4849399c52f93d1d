/*
 * Hosts a PostListFragment for tag id 8 inside this fragment's child container and adds a title
 * bar with a right-hand button. onCreate builds the child with its arguments, and onViewCreated
 * places it through replaceFragment. The public refresh and post-action methods forward to that
 * child while it exists.
 */
package com.drarario.daily.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarario.daily.BaseFragment;
import com.drarario.daily.R;
import com.drarario.daily.api.model.Tag;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.ui.home.PostActionListener;
import com.drarario.daily.ui.home.PostListFragment;

public class UserPublishFragment extends BaseFragment implements PostActionListener {
	private PostListFragment postListFragment;

	private static final String TAG = UserPublishFragment.class.getSimpleName();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
		// The child is made once per fragment instance and reused each time the view is recreated.
		postListFragment = new PostListFragment();
		Bundle args = new Bundle();
		Tag tag = new Tag();
		tag.tagId = 8;
		tag.tagName = "爆照";
		// Only the tag id reaches the child; the tag name set above goes nowhere.
		args.putLong("key_tag_id", tag.tagId);
		postListFragment.setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_tab_user_publish_photo, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleBar.setButtonEnable(false, true);
		titleBar.setTitle("用户爆照");
		titleBar.setRightButtonRes(-1, "我要爆照");
		titleBar.setRightClickListener(new PublishShootClickListener(this));
		// Each view creation replaces the container's content with the same child instance.
		showPostList();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (notNull(postListFragment)) {
			// After this, the forwarding methods below do nothing.
			postListFragment = null;
		}
	}

	/**
	 * Nothing is loaded here; the list content comes from the child fragment.
	 */
	@Override
	protected void loadData() {

	}

	/**
	 * 显示帖子列表
	 * 
	 */
	private void showPostList() {
		// No back stack, so the slide animation is not applied either.
		replaceFragment(postListFragment, false);
	}

	public void replaceFragment(Fragment newFragment, boolean addToBackStack) {
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		if (addToBackStack) {
			setSlideAnimation(ft);
		}
		// The class's simple name becomes the tag, so a later replace with the same class reuses
		// the tag.
		String newTag = newFragment.getClass().getSimpleName();
		ft.replace(R.id.user_publish_container, newFragment, newTag);
		try {
			// Commit is allowed after state saving, at the cost of losing the change on restore;
			// any exception is logged, not rethrown.
			ft.commitAllowingStateLoss();
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
	}

	/**
	 * 刷新帖子列表
	 * 
	 * @param shortCacheTimeout
	 */
	public void refreshPostList(boolean shortCacheTimeout) {
		if (null != this.postListFragment) {
			this.postListFragment.refreshList(shortCacheTimeout);
		}
	}

	/**
	 * 显示标签帖子列表
	 * 
	 * @param isNewPublish
	 */
	public void loadTaggedPosts(boolean isNewPublish) {
		// The constant 8, the same value used as the tag id, is passed as the postId argument.
		this.onPostActionChanged(8, isNewPublish);
	}

	@Override
	public void onPostActionChanged(long postId, boolean isNew) {
		if (null != postListFragment) {
			this.postListFragment.onPostActionChanged(postId, isNew);
		}
	}

	@Override
	public void onPostClick(long postId) {

	}
}
