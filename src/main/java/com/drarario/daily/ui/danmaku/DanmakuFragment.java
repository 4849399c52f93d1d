/*
 * Danmaku page. loadData shows the loading state and requests recommended posts, and
 * DanmakuPostsCallback calls showPost with the first one. showPost fades the post's title in on
 * the light view and has the presenter start that post's comments, which come back through
 * DanmakuFragmentCommentListener. The views and presenter are created in createContentView and
 * released in onDestroyView. The callbacks check viewReady, and the listener also checks the
 * presenter, before touching them.
 */
package com.drarario.daily.ui.danmaku;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.danmaku.v1.LightDanmakuView;
import com.drarario.daily.ui.danmaku.v2.DanmakuLayout;
import com.drarario.daily.ui.danmaku.v2.DanmakuPresenter;
import com.drarario.daily.view.LoadStatusContainer;

/**
 * Danmaku page: the newest recommended post's comments fly over the screen, its title shows as a
 * light danmaku.
 */
public class DanmakuFragment extends SlidingBackFragment {

	static final String TAG = DanmakuFragment.class.getSimpleName();

	DanmakuPresenter presenter;
	LightDanmakuView lightView;

	@Override
	public View createContentView(ViewGroup container, Bundle savedInstanceState) {
		View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_danmaku, null);
		statusContainer = (LoadStatusContainer) root.findViewById(R.id.loadstatus);
		presenter = new DanmakuPresenter((DanmakuLayout) root.findViewById(R.id.danmakuView));
		lightView = (LightDanmakuView) root.findViewById(R.id.light_danmaku);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (titleBar != null) {
			// The title is set only when the base class has supplied a title bar.
			titleBar.setTitle("弹幕");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releasing the presenter and setting it to null makes the comment listener ignore
		// comments that arrive after the view is gone.
		if (isNotNull(presenter)) {
			presenter.release();
			presenter = null;
		}
		lightView = null;
	}

	@Override
	protected void loadData() {
		showLoading();
		ApiClient.getRecommendPosts(UserManager.getInstance().getSessionToken(), 0, 0, 0, new DanmakuPostsCallback(this));
	}

	/**
	 * Called only after viewReady has been checked, so lightView and presenter are still set.
	 */
	void showPost(Post post) {
		showSuccess();
		lightView.show(post.title);
		// The same TAG is passed again by DanmakuFragmentCommentListener when it hands over the
		// loaded comments.
		presenter.startFor(TAG, post, new DanmakuFragmentCommentListener(this));
	}
}
