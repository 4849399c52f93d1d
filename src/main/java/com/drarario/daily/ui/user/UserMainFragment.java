/*
 * Builds the "me" screen: a header for the current user and a column of settings-style rows, each
 * with its own click listener object. It follows SettingManager, UserManager and
 * MessageStatManager through listener objects, which it registers in onViewCreated and removes in
 * onDestroyView. loadData pushes the current user into the header and the exchange row, then asks
 * MessageStatManager to refresh. updateUser and updateMessageStat are the package-private entry
 * points that change the rows. loadMessageStat, reached through refresh, fetches the logged-in
 * user's profile with the session token.
 */
package com.drarario.daily.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.model.MessageStat;
import com.drarario.daily.api.model.User;
import com.drarario.daily.logic.image.display.DisplayOptions;
import com.drarario.daily.logic.message.MessageStatManager;
import com.drarario.daily.logic.setting.SettingManager;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.view.SettingsItemView;

public class UserMainFragment extends SlidingBackFragment {
	/**
	 * Package-private; released in onDestroyView together with its listener.
	 */
	UserMainHeaderView headerView;
	private SettingsItemView msgItem;
	private SettingsItemView taskItem;
	private SettingManager settingManager;

	/**
	 * Shows the default avatar both while loading and when loading fails.
	 */
	private DisplayOptions avatarOptions = new DisplayOptions.DisplayOptionsBuilder().showImageOnLoading(R.drawable.avatar_default_170)
			.showImageOnFail(R.drawable.avatar_default_170).build();

	/**
	 * Listener objects are created with the fragment, recreated in onViewCreated if released, and
	 * registered there.
	 */
	private MessageStatManager.MessageStatObserver expListener = new MessageStatChangedListener(this);

	private UserManager.UserStateListener userListener = new UserMainUserListener(this);

	private SettingManager.SettingListener settingListener = new UserMainSettingListener(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
		// Cached singleton; registration below calls getInstance directly instead of using this
		// field.
		settingManager = SettingManager.getInstance();
	}

	@Override
	public View createContentView(ViewGroup container, Bundle savedInstanceState) {
		super.createContentView(container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.fragment_user_main, null);

		headerView = (UserMainHeaderView) rootView.findViewById(R.id.user_header);
		// Taps on the header avatar or name reach this fragment through HeaderUserListener.
		headerView.setOnUserOperatorListener(new HeaderUserListener(this));

		// 兑换
		taskItem = (SettingsItemView) rootView.findViewById(R.id.user_task);
		// Each row first switches off all optional parts, then turns on only the ones it uses.
		taskItem.enableAll(false);
		taskItem.icon(R.drawable.ic_user_task).itemText(getString(R.string.s_user_item_task));
		taskItem.enableItemActionText(true);
		taskItem.actionText(getString(R.string.s_user_item_exchange));
		taskItem.actionTextBackground(R.drawable.drawable_background_yellow);
		taskItem.enableItemResult(true);
		// The exchange row starts at "0" experience until updateUser fills in the user's value.
		taskItem.resultText(String.format(getString(R.string.s_user_item_experience_exchange), "0"));
		taskItem.resultTextColor(R.color.color_ffca45);
		taskItem.setOnItemViewClickListener(new ExchangeItemClickListener(this));
		// 用户主页
		SettingsItemView mainItem = (SettingsItemView) rootView.findViewById(R.id.user_main);
		mainItem.enableAll(false);
		mainItem.icon(R.drawable.ic_user_main).itemText(getString(R.string.s_user_item_main));
		mainItem.setOnItemViewClickListener(new ProfileItemClickListener(this));

		// 用户关注
		SettingsItemView followItem = (SettingsItemView) rootView.findViewById(R.id.user_follow);
		followItem.enableAll(false);
		followItem.icon(R.drawable.ic_user_follow).itemText(getString(R.string.s_user_item_follow));
		followItem.setOnItemViewClickListener(new FollowItemClickListener(this));

		// 用户粉丝
		SettingsItemView fansItem = (SettingsItemView) rootView.findViewById(R.id.user_fans);
		fansItem.enableAll(false);
		fansItem.icon(R.drawable.ic_user_fans).itemText(getString(R.string.s_user_item_fans));
		fansItem.setOnItemViewClickListener(new BlackListItemClickListener(this));

		// 用户喜欢
		SettingsItemView likedItem = (SettingsItemView) rootView.findViewById(R.id.user_liked);
		likedItem.enableAll(false);
		likedItem.icon(R.drawable.ic_user_like).itemText(getString(R.string.s_user_item_liked));
		likedItem.setOnItemViewClickListener(new MessageItemClickListener(this));

		// 用户消息
		msgItem = (SettingsItemView) rootView.findViewById(R.id.user_message);
		msgItem.enableAll(false);
		msgItem.icon(R.drawable.ic_user_message).itemText(getString(R.string.s_user_item_message));
		// The message badge stays hidden and empty until updateMessageStat reports a non-zero
		// count.
		msgItem.enableItemMsg(false);
		msgItem.msgText("");
		msgItem.msgBackground(R.drawable.drawable_background_yellow);
		msgItem.setOnItemViewClickListener(new LogoutItemClickListener(this));

		// 设置
		SettingsItemView settingItem = (SettingsItemView) rootView.findViewById(R.id.user_setting);
		settingItem.enableAll(false);
		settingItem.icon(R.drawable.ic_user_setting).itemText(getString(R.string.s_user_item_setting));
		settingItem.setOnItemViewClickListener(new ClearCacheItemClickListener(this));

		// 反馈
		SettingsItemView feedbackItem = (SettingsItemView) rootView.findViewById(R.id.user_feedback);
		feedbackItem.enableAll(false);
		feedbackItem.icon(R.drawable.ic_setting_feedback).itemText(getString(R.string.s_user_feedback));
		feedbackItem.setOnItemViewClickListener(new SettingsSaveClickListener(this));
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleBar.setTitle(getString(R.string.s_user_main_title_me));
		if (null == settingListener) {
			settingListener = new UserMainSettingListener(this);
		}
		if (null == expListener) {
			expListener = new MessageStatChangedListener(this);
		}
		// These registrations pair with the removals in onDestroyView, so they are made once per
		// view lifetime.
		SettingManager.getInstance().addListener(this.settingListener);
		UserManager.getInstance().addListener(this.userListener);
		MessageStatManager.getInstance().addListener(this.expListener);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		UserManager.getInstance().removeListener(userListener);
		SettingManager.getInstance().removeListener(settingListener);
		// settingListener and expListener are nulled after removal and recreated in
		// onViewCreated; userListener is kept.
		if (notNull(settingListener)) {
			settingListener = null;
		}
		MessageStatManager.getInstance().removeListener(expListener);
		if (notNull(expListener)) {
			expListener = null;
		}
		if (notNull(headerView)) {
			// Detaching the listener drops the header's reference back to this fragment before the
			// field is cleared.
			headerView.setOnUserOperatorListener(null);
			headerView = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void loadData() {
		// This may be null when nobody is logged in; updateUser and the header handle that case.
		User user = UserManager.getInstance().getUser();
		this.updateUser(user);
		// Only the refresh is started here; nothing in this method reads its result.
		MessageStatManager.getInstance().refresh();
	}

	void updateUser(User user) {
		headerView.setData(user);
		// The exchange parts are shown only for a non-null, valid user; a null user disables them
		// and shows experience 0.
		boolean enable = (null != user && user.isValid()) ? true : false;
		taskItem.enableItemActionText(enable);
		taskItem.enableItemResult(enable);

		int rexp = null == user ? 0 : user.rexp;

		// rexp is concatenated into a string to fill the format argument; for example, rexp 150
		// gives the text with "150".
		taskItem.resultText(String.format(getString(R.string.s_user_item_experience_exchange), rexp + ""));
	}

	void updateMessageStat(boolean isShow, MessageStat stat) {
		// Listener callbacks can arrive while no view is present; viewReady is an inherited flag.
		if (!viewReady || null == msgItem) {
			return;
		}
		// The badge needs all three conditions; for example, isShow true with count 0 hides it,
		// but the text is still set with 0.
		msgItem.enableItemMsg(isShow && null != stat && stat.count > 0);
		int count = null == stat ? 0 : stat.count;
		String msg = String.format(getString(R.string.s_user_item_msg_new), count + "");

		msgItem.msgText(msg);
	}

	public void refresh() {
		this.loadMessageStat();
	}

	public void loadMessageStat() {
		// Nothing is fetched while logged out.
		if (UserManager.getInstance().isLoggedIn()) {
			long myUserId = UserManager.getInstance().getUserId();
			String token = UserManager.getInstance().getSessionToken();
			// The result goes to UserInfoResultCallback2, which holds this fragment.
			UserManager.getInstance().fetchUser(token, myUserId, new UserInfoResultCallback2(this));
		}
	}
}
