/*
 * Builds the settings screen and wires each row to a small package-private listener class that
 * reads this fragment's package-visible fields. createContentView inflates and configures the
 * rows. onViewCreated registers for setting changes and starts an update check, and loadData fills
 * in the user's avatar, name and login type. Night mode switches between a skin file on external
 * storage and the default theme, with useDefaultSkin tracking which one is active. onDestroyView
 * unregisters the setting listener and clears fields that the callbacks check.
 */
package com.drarario.daily.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.dialog.AppDirs;
import com.drarario.daily.logic.auth.AuthBase;
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.logic.image.display.DisplayOptions;
import com.drarario.daily.logic.setting.SettingManager;
import com.drarario.daily.logic.setting.UpdateChecker;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.view.SettingsItemView;

import java.io.File;

public class SettingsFragment extends SlidingBackFragment {

	SettingManager setting;
	private TextView mUserName;
	private TextView mLoginType;
	private ImageView mAvatar;
	private TextView mLogoutView;
	SettingsItemView mDanmakuItem;
	SettingsItemView mNightModeItem;
	SettingsItemView mVersionItem;

	/**
	 * Avatar loads show the default avatar both while loading and on failure.
	 */
	private DisplayOptions avatarOptions = new DisplayOptions.DisplayOptionsBuilder().loadingImage(R.drawable.avatar_default_170).failImage(R.drawable.avatar_default_170).build();

	private static String SKIN_FILE_NAME = "BlackFantacy.skin";
	/**
	 * Built once at class load: the skin file is expected directly in the external storage root.
	 */
	private static String SKIN_FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + SKIN_FILE_NAME;
	/**
	 * True while the built-in theme is active. loadSkinFromFile acts only when it is true, and
	 * restoreDefaultSkin only when it is false.
	 */
	boolean useDefaultSkin = true;
	
	/**
	 * Created with the fragment. onViewCreated re-creates it if onDestroyView cleared it, so a
	 * rebuilt view registers a fresh listener.
	 */
	SettingManager.SettingListener settingListener = new SettingChangeListener(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
		// Cached here because every listener class reads the settings through this field.
		setting = SettingManager.getInstance();
	}

	@Override
	public View createContentView(ViewGroup container, Bundle savedInstanceState) {
		super.createContentView(container, savedInstanceState);

		final View view = inflater.inflate(R.layout.fragment_settings, null);
		mAvatar = (ImageView) view.findViewById(R.id.user_avatar);
		mUserName = (TextView) view.findViewById(R.id.user_name);
		mLoginType = (TextView) view.findViewById(R.id.user_login_type);
		
		SettingsItemView clearItem = (SettingsItemView) view.findViewById(R.id.user_cache_clean);
		// Rows start from enableAll(false) and then switch on what they use. The two toggle rows
		// add a switch-style action image, and the version row adds a result text with the version
		// name plus a message.
		clearItem.enableAll(false);
		clearItem.icon(R.drawable.ic_setting_cache_clear).itemText(getString(R.string.s_user_cache_clean));
		clearItem.setOnItemViewClickListener(new CacheCleanClickListener(this));
		
		mDanmakuItem = (SettingsItemView) view.findViewById(R.id.auto_danmaku);
		mDanmakuItem.enableAll(false);
		mDanmakuItem.enableArrow(false);
		mDanmakuItem.icon(R.drawable.ic_setting_danmaku).itemText(getString(R.string.s_user_danmaku_auto));
		mDanmakuItem.enableItemActionImage(true).actionImage(R.drawable.drawable_setting_switch);
		mDanmakuItem.setOnItemViewClickListener(new DanmakuSwitchClickListener(this));
		// The initial switch state comes straight from the setting; later changes arrive through
		// SettingChangeListener.
		mDanmakuItem.imageSelected(setting.isAutoDanmaku());
		
		mNightModeItem = (SettingsItemView) view.findViewById(R.id.night_mode);
		mNightModeItem.enableAll(false);
		mNightModeItem.enableArrow(false);
		mNightModeItem.icon(R.drawable.ic_setting_night).itemText(getString(R.string.s_user_night_mode));
		mNightModeItem.enableItemActionImage(true).actionImage(R.drawable.drawable_setting_switch);
		mNightModeItem.setOnItemViewClickListener(new NightModeSwitchClickListener(this));
		mNightModeItem.imageSelected(setting.isNightMode());
		
		mVersionItem = (SettingsItemView) view.findViewById(R.id.user_app_version);
		mVersionItem.enableAll(false);
		mVersionItem.enableArrow(false);
		mVersionItem.icon(R.drawable.ic_setting_version).itemText(getString(R.string.s_user_app_version));
		mVersionItem.enableItemResult(true).resultText(AppDirs.getVersionName());
		mVersionItem.msgBackground(R.drawable.drawable_background_yellow);
		mVersionItem.msgText(getString(R.string.s_setting_has_version));
		mVersionItem.setOnItemViewClickListener(new UpdateCheckClickListener(this));
		
		mLogoutView = (TextView) view.findViewById(R.id.logout);
		mLogoutView.setOnClickListener(new LogoutClickListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleBar.setTitle("设置");
		
		if (settingListener == null) {
			settingListener = new SettingChangeListener(this);
		}
		SettingManager.getInstance().addListener(settingListener);
		// This check passes VersionUpdateListener, which shows or hides the version row's message.
		UpdateChecker.getInstance().checkUpdate(activity, false, true, 100L, new VersionUpdateListener(this));
		
		// the skin manager reports whether a skin other than the default one is active
		useDefaultSkin = !lib.skin.loader.core.manager.SkinManager.getInstance().isExternalSkin();
		if (useDefaultSkin) {
			
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering comes first so the listener is removed while the reference is still set.
		// Nulling mVersionItem makes late VersionUpdateListener callbacks skip the row.
		SettingManager.getInstance().removeListener(settingListener);
		if (isNotNull(settingListener)) {
			settingListener = null;
		}
		if (isNotNull(mVersionItem)) {
			mVersionItem = null;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void loadUserInfo() {
		UserManager um = UserManager.getInstance();
		ImageLoader2.DisplayConfig config = new ImageLoader2.DisplayConfig();
		config.type = 1;
		config.url = um.getAvatar();
		config.imageView = mAvatar;
		config.options = avatarOptions;
		ImageLoader2.display(context, config);
		
		mUserName.setText(um.getDisplayName());
		mLoginType.setText(AuthBase.getLoginTypeName(um.getLoginType()));
		// When nobody is logged in, the logout text is hidden with INVISIBLE, so the layout keeps
		// its space.
		mLogoutView.setVisibility(um.isLoggedIn() ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	protected void loadData() {
		loadUserInfo();
	}
	
	/**
	 * Does nothing if the default theme is already active. Otherwise it restores the theme,
	 * confirms with a long toast and records the change.
	 */
	protected void restoreDefaultSkin() {
		if (!useDefaultSkin) {
			lib.skin.loader.core.manager.SkinManager.getInstance().restoreDefaultTheme();
			ToastHelper.showLong("切换成功");
			useDefaultSkin = true;
		}
	}
	
	/**
	 * Loads only while the default skin is active. The flag becomes false later, in
	 * SkinLoadListener.onSuccess, not here. A missing file produces a toast that names the path.
	 */
	final void loadSkinFromFile() {
		if (useDefaultSkin) {
			File file = new File(SKIN_FILE_PATH);
			if (file != null && file.exists()) {
				lib.skin.loader.core.manager.SkinManager.getInstance().load(file.getAbsolutePath(), new SkinLoadListener(this));
			} else {
				ToastHelper.showLong("请检查" + SKIN_FILE_PATH + "是否存在");
			}
		}
	}
}
