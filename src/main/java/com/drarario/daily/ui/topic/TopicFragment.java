/*
 * Shows the detail page for one topic: a header with the topic's cover, name and follow control,
 * above a paged list of its posts. The topic id comes from the fragment arguments. loadData starts
 * the topic fetch and the first post page in parallel; their callbacks check viewReady before
 * writing back into the package-visible fields topic, adapter and loadMoreContainer. Helper
 * listeners in this package hold the fragment and call loadPosts, followTopic and showTopic. A
 * post-action observer is registered in onViewCreated and removed in onDestroyView, which also
 * releases the adapter, the headers and the loaders.
 */
package com.drarario.daily.ui.topic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drarario.daily.FSMain;
import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Tag;
import com.drarario.daily.api.model.Topic;
import com.drarario.daily.dialog.StringUtils;
import com.drarario.daily.logic.image.shape.ImageShapeHolder;
import com.drarario.daily.logic.user.PostActionManager;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.header.HeaderParam;
import com.drarario.daily.ui.header.RootHeaderView;
import com.drarario.daily.ui.home.optimize.PostAdapter2;
import com.drarario.daily.view.LoadStatusContainer;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

public class TopicFragment extends SlidingBackFragment {
	/**
	 * Logging tag shared with the callbacks and the scroll listener.
	 */
	static final String TAG8 = TopicFragment.class.getSimpleName();

	public static final String PARAM_TOPIC_ID = "param_topic_id";

	/**
	 * Stays -1 when the fragment has no arguments. When arguments exist but lack the key,
	 * Bundle.getLong yields 0.
	 */
	private long topicId = -1;
	private ListView listView;
	private View headerView;
	private TopicHeaderView topicHeaderView;
	RootHeaderView rootHeaderView;
	PostAdapter2 adapter;
	LoadMoreListViewContainer loadMoreContainer;
	/**
	 * Last topic fetched. followTopic reads its following state, and FollowResultCallback flips
	 * that state in place.
	 */
	Topic topic;

	private in.srain.cube.image.ImageLoader imageLoader;

	/**
	 * Created together with the fragment, so the same instance is added in onViewCreated and
	 * removed in onDestroyView.
	 */
	private PostActionManager.EmptyPostActionListener followListener = new TopicFollowObserver(this);

	@Override
	public void onAttach(Activity activ) {
		super.onAttach(activ);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);

		Bundle arguments = getArguments();
		if (arguments != null) {
			topicId = getArguments().getLong(PARAM_TOPIC_ID);
		}
	}
	
	@Override
	public View createContentView(ViewGroup container, Bundle savedInstanceState) {
		super.createContentView(container, savedInstanceState);

		imageLoader = ImageShapeHolder.create(context, this);
		imageLoader.setImageLoadHandler(ImageShapeHolder.getShape("createpostitemshape"));
		
		View rootView = inflater.inflate(R.layout.fragment_topic, null);

		statusContainer = (LoadStatusContainer) rootView.findViewById(R.id.loadstatus);
		statusContainer.setOnRetryListener(new TopicRetryListener(this));

		loadMoreContainer = (LoadMoreListViewContainer) rootView.findViewById(R.id.load_more_list_view_container);
		loadMoreContainer.setOnScrollListener(new TopicScrollListener(this));
		// Starts the container as not empty and with more to load, so reaching the end of the list
		// can trigger TopicLoadMoreHandler.
		loadMoreContainer.loadMoreFinish(false, true);
		loadMoreContainer.setLoadMoreHandler(new TopicLoadMoreHandler(this));

		listView = (ListView) rootView.findViewById(R.id.listview);
		headerView = inflater.inflate(R.layout.fragment_topic_header, null);
		topicHeaderView = (TopicHeaderView) headerView.findViewById(R.id.topic_header);
		topicHeaderView.setOnTopicOperatorListener(new TopicHeaderListener(this));
		rootHeaderView = (RootHeaderView) headerView.findViewById(R.id.root_header);

		// The header is added before setAdapter because ListView on older platform versions
		// accepts header views only before an adapter is set.
		listView.addHeaderView(headerView);

		adapter = new PostAdapter2(context, imageLoader);
		adapter.setItemClickListener(new TopicPostListener(this));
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
		titleBar.setButtonEnable(true, false);
		titleBar.setTitle(getString(R.string.s_ui_title_topic_detail));

		PostActionManager.getInstance().addListener(followListener);

		// The optional root header is built only when a header config exists and enables it. It is
		// loaded with a tag made from this topic.
		if (rootHeaderView != null && headerConfig != null && headerConfig.isHeaderViewEnable()) {
			rootHeaderView.setHeaderConfig(headerConfig);
			rootHeaderView.setImageLoader(imageLoader);
			rootHeaderView.buildView();
			HeaderParam headerParam = new HeaderParam();
			Tag tag = new Tag();
			// The narrowing cast keeps only the low 32 bits, so an id of 4294967297 becomes 1.
			tag.tagId = (int) topicId;
			tag.tagName = "话题页";
			headerParam.tag = tag;
			rootHeaderView.load(headerParam);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Pairs with addListener in onViewCreated. Without it, the manager would keep calling into
		// a fragment whose view is gone.
		PostActionManager.getInstance().removeListener(followListener);

		if (isNotNull(statusContainer)) {
			statusContainer.onRelease();
			statusContainer = null;
		}
		if (isNotNull(adapter)) {
			adapter.setItemClickListener(null);
			adapter.resetPosts();
			adapter = null;
		}
		if (isNotNull(topicHeaderView)) {
			topicHeaderView = null;
		}
		if (isNotNull(listView)) {
			listView.removeHeaderView(headerView);
			headerView = null;
		}
		if (isNotNull(rootHeaderView)) {
			rootHeaderView.setImageLoader(null);
			rootHeaderView.releaseView();
			rootHeaderView = null;
		}
		if (isNotNull(imageLoader)) {
			imageLoader = null;
		}
		if (isNotNull(loadMoreContainer)) {
			loadMoreContainer = null;
		}
		if (isNotNull(topic)) {
			topic = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean accept(String payload) {
		if (StringUtils.isEmpty(payload)) {
			return true;
		}
		return payload.equalsIgnoreCase("" + topicId);
	}

	/** ---------------------------------------------------------------------------- INTERNAL */

	@Override
	protected void loadData() {
		// loadPosts(false, true) sends sinceId 0 and replaces whatever the adapter holds.
		loadTopic();
		loadPosts(false, true);
	}

	void showTopic(Topic topic) {
		topicHeaderView.setData(topic);
	}

	void setTopicTitle(String topicTitle) {
		titleBar.setTitle("#" + topicTitle);
		titleBar.setTitle(getString(R.string.s_ui_title_topic_detail));
	}

	/** ---------------------------------------------------------------------------- LOAD */

	private void loadTopic() {
		ApiClient.fetchTopic(UserManager.getInstance().getSessionToken(), topicId, new TopicResultCallback(this));
	}

	/**
	 * loadMore decides whether sinceId comes from the last loaded post, and loadLatest decides
	 * whether the callback replaces or appends. For example, a load-more with last post id 900
	 * sends sinceId 900, while an empty adapter sends 0.
	 */
	void loadPosts(boolean loadMore, boolean loadLatest) {
		if (!viewReady || adapter == null) {
			return;
		}
		long topicId = this.topicId;
		long sinceId = 0;
		if (loadMore && adapter.hasPosts()) {
			sinceId = adapter.getLastPostId();
		}

		// Advanced before the request. PostsResultCallback.onError rolls it back if the fetch
		// fails.
		increasePageIndex();
		ApiClient.fetchPosts(UserManager.getInstance().getSessionToken(), topicId, 0, sinceId, new PostsResultCallback(
				this, loadLatest));
	}

	/** ---------------------------------------------------------------------------- FOLLOW */

	void followTopic(long topicId) {
		if (topic != null) {
			// A logged-out user gets closeActivity instead of a follow request.
			if (!isLoggedIn()) {
				closeActivity(FSMain.getInstance());
				return;
			}
			// The current state is captured before the toggle so the callback knows which way to
			// flip the flag.
			boolean isFollowed = topic.isFollowing();
			PostActionManager.getInstance().toggleTagFollow(isFollowed, topicId, new FollowResultCallback(this, isFollowed));
		}
	}

}
