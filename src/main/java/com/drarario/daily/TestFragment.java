/*
 * Developer test page built on SlidingBackFragment: createContentView inflates the test layout and
 * wires each button to a small listener class that holds this fragment, and some of those
 * listeners call back into package-private methods such as openBaiduPage and refreshUserInfo. A
 * UiHandler driven by TestHandlerCallback is made in the constructor, started with 10 in
 * onViewCreated and released in onDestroyView, and onViewCreated makes a new one when the old one
 * was released. The private request methods each call one ApiClient endpoint with fixed sample
 * arguments and a matching listener class.
 */
package com.drarario.daily;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.drarario.daily.handler.UiHandler;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.config.AppPreferences;
import com.drarario.daily.dialog.DialogUtils;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.receiver.settings.ExtraSettingManager;
import com.drarario.daily.ui.web.FSpopupView;

import java.util.ArrayList;

@SuppressLint("ValidFragment") public class TestFragment extends SlidingBackFragment {
	private static final String NEWLINE = "\n";
	private static final String TAG2 = "TestFragment";

	/**
	 * Filled with the session token in onViewCreated and passed as the first argument of the paged
	 * posts request; empty until then.
	 */
	private String userId = "";

	/**
	 * Null between onDestroyView and the next onViewCreated.
	 */
	private UiHandler listLoader;

	public TestFragment() {
		listLoader = new UiHandler(new TestHandlerCallback(this));
	}

	int clickCount = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View createContentView(ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the root element's own layout attributes are not applied;
		// SlidingBackFragment either adds this view to its wrapper or returns it as is.
		View root = inflater.inflate(R.layout.fragment_test, null);
		root.findViewById(R.id.go_config).setOnClickListener(new GoConfigClickListener(this));
		root.findViewById(R.id.go_home).setOnClickListener(new GoHomeClickListener(this));
		root.findViewById(R.id.test).setOnClickListener(new TestClickListener(this));
		root.findViewById(R.id.createPost).setOnClickListener(new CreatePostClickListener(this));
		root.findViewById(R.id.decode).setOnClickListener(new DecodeClickListener(this));
		root.findViewById(R.id.requestAPI).setOnClickListener(new RequestApiClickListener(this));
		root.findViewById(R.id.requestQiniuToken).setOnClickListener(
				new QiniuTokenClickListener(this));
		root.findViewById(R.id.requestDeviceInfo).setOnClickListener(
				new DeviceInfoClickListener(this));
		root.findViewById(R.id.oauth_qq).setOnClickListener(new OauthQqClickListener(this));

		// The embedded web view is given a fixed address as soon as the layout is built.
		FSpopupView view = (FSpopupView) root.findViewById(R.id.fs_webview);
		view.setUrl("http://www.baidu.com");

		Button extraSetting = (Button) root.findViewById(R.id.extra_config);
		// The extra setting button shows the current setting's toString only when a setting
		// exists; otherwise it keeps the text from the layout.
		if (ExtraSettingManager.getInstance().getSetting() != null) {
			extraSetting.setText(ExtraSettingManager.getInstance().getSetting().toString());
		}
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleBar.setButtonEnable(true, false);
		// The title picks one of two bracketed labels depending on whether AppPreferences reports
		// debug mode.
		boolean debug = AppPreferences.getInstance().isDebug();
		titleBar.setTitle("测试页面" + "-" + (debug ? "[开发]" : "[线上]"));

		userId = UserManager.getInstance().getSessionToken();

		// onDestroyView releases and nulls the loader, so a view created again needs a fresh one;
		// without this check start would be called on null.
		if (listLoader == null) {
			listLoader = new UiHandler(new TestHandlerCallback(this));
		}
		listLoader.start(10);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Released along with the view, matching its recreation in onViewCreated.
		if (isNotNull(listLoader)) {
			listLoader.release(null);
			listLoader = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Shows the address in a web dialog over the activity and also opens it through
	 * AppNavigator.showWebView with no post and an empty title.
	 */
	final void openBaiduPage() {
		String url = "http://www.baidu.com";
		DialogUtils.showWebDialog(activity, url);

		Post post = null;
		AppNavigator.showWebView(post, url, "", false);
	}

	/**
	 * Entry point for RequestApiClickListener; it delegates to requestUserInfo.
	 */
	final void refreshUserInfo() {
		requestUserInfo();
	}

	@Override
	protected void loadData() {
	}

	private void requestTags() {
		ApiClient.fetchTags(new TagsListener(this));
	}

	private void requestPosts() {
		ApiClient.fetchPosts("", 171L, 0L, 0L, new PostsListener(this));
	}

	private void requestUserInfo() {
		// The session token and user id are both read from the UserManager singleton at call time,
		// so the request uses whoever is signed in when the button is pressed.
		ApiClient.fetchUser(UserManager.getInstance().getSessionToken(), UserManager.getInstance()
				.getUserId(), new UserListener(this));
	}

	private void requestTopic() {
		ApiClient.fetchTopic(UserManager.getInstance().getSessionToken(), 0L, new TopicListener(this));
	}

	private void requestSearch() {
		ApiClient.search("海", new SearchListener(this));
	}

	private void requestPostMetas() {
		// Three fixed post ids go out in one request; PostMetasListener does nothing with the
		// answer.
		ArrayList<Long> ids = new ArrayList<Long>();
		ids.add(200000066L);
		ids.add(200000059L);
		ids.add(64838L);

		ApiClient.fetchPostMetas(UserManager.getInstance().getSessionToken(), ids,
				new PostMetasListener(this));
	}

	private void requestPackageSets() {
		ApiClient.fetchPackageSets(UserManager.getInstance().getSessionToken(),
				new PackageSetsListener(this));
	}

	private void requestPackageDetail() {
		// Both detail requests ask for the same package id, 10045, through different endpoints,
		// each with its own listener.
		ApiClient.fetchPackageDetail(UserManager.getInstance().getSessionToken(), "10045",
				new PackageDetailListener(this));
	}

	private void requestPackageDetailCopy() {
		ApiClient.fetchPackageDetailCopy(UserManager.getInstance().getSessionToken(), "10045",
				new PackageDetailCopyListener(this));
	}

	private void requestBanners() {
		ApiClient.fetchBanners("shouye", new BannersListener(this));
	}

	private void requestPagedPosts() {
		// Unlike the other requests, this passes the userId field captured in onViewCreated
		// instead of reading the session token again.
		ApiClient.fetchPagedPosts(userId, 171L, 1, 10, new PagedPostsListener(this));
	}
}
